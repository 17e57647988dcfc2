/*
 * Account screen fragment with a tabbed pager holding FragmentPerfil, FragmentRango and
 * FragmentComments pages. onCreateView first checks the stored user id. When it is zero, it shows
 * a sign-in toast, starts MainActivity and finishes the host. It then builds the pager adapter and
 * connects the tab strip to the pager. The app bar found during setup is kept so that
 * onDestroyView can detach the tab strip from it.
 */
package org.bravilor.internetgratisandroid.ui.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.bravilor.internetgratisandroid.Fragments.FragmentRango;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.config.Constant;
import org.bravilor.internetgratisandroid.ui.fragment.comments.FragmentComments;
import org.bravilor.internetgratisandroid.ui.fragment.profile.FragmentPerfil;
import org.bravilor.internetgratisandroid.ui.home.MainActivity;

public class FragmentAccount extends Fragment {

	@BindView(R.id.pagerCuenta)
	ViewPager viewPager;
	@BindView(R.id.viewpagertab)
	SmartTabLayout viewPagerTab;
	private Activity act;
	private AppBarLayout appBarLayout;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cuenta, container, false);
		ButterKnife.bind(this, view);
		act = getActivity();

		/*confirmamos que el usuario este registrado sino mandamos a inicio a hacer registro*/
		if (act != null && act.getSharedPreferences(Constant.SESSION_PREF, Context.MODE_PRIVATE).getInt("userid", 0) == 0) {
			Toast.makeText(act.getApplicationContext(), "Inicia Sesion", Toast.LENGTH_SHORT).show();
			Intent LoginP = new Intent(act, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already running in the task, the activities above
			// it are closed.
			LoginP.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Abrir la mismma ventana
			startActivity(LoginP);
			act.finish();
		}

		// Tabs are built on every creation. On restore, the pager takes back the pages that the
		// child manager kept.
		insertarTabs(container);
		poblarViewPager();
		viewPagerTab.setViewPager(viewPager);

		return view;
	}

	private void insertarTabs(ViewGroup container) {
		// container must be non-null and have a View parent. When that parent holds no appbar id,
		// the field stays null and onDestroyView skips the removal.
		appBarLayout = ((View) container.getParent()).findViewById(R.id.appbar);
	}

	private void poblarViewPager() {

		// The pages are children of this fragment, so they are managed by the child fragment
		// manager. The order of addFragment calls fixes the tab order: perfil at 0, rango at 1,
		// comments at 2.
		AdaptadorSecciones adaptador = new AdaptadorSecciones(getChildFragmentManager());
		adaptador.addFragment(new FragmentPerfil(), getString(R.string.titulo_tab_perfil));
		adaptador.addFragment(new FragmentRango(), getString(R.string.titulo_tab_rango));
		adaptador.addFragment(new FragmentComments(), getString(R.string.titulo_tab_comentarios));
		viewPager.setAdapter(adaptador);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (appBarLayout != null) {
			appBarLayout.removeView(viewPagerTab);
		}
	}

	/**
	 * Pager adapter backed by two parallel lists that addFragment keeps in step, so index i of
	 * both lists describes page i. getItem returns the instance held in the list for that
	 * position.
	 */
	public class AdaptadorSecciones extends FragmentStatePagerAdapter {

		private final List<Fragment> fragmentos = new ArrayList<>();
		private final List<String> titulosFragmentos = new ArrayList<>();

		private AdaptadorSecciones(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int posicion) {

			return fragmentos.get(posicion);
		}

		// Devuelve el numero de fragmentos
		@Override
		public int getCount() {
			return fragmentos.size();
		}

		// Agrega un fragmento al adaptador
		private void addFragment(Fragment fragmento, String titulo) {
			fragmentos.add(fragmento);
			titulosFragmentos.add(titulo);
		}

		// Devuelve el titulo del fragmento indicado por el parametro "posicion"
		@Override
		public CharSequence getPageTitle(int posicion) {
			return titulosFragmentos.get(posicion);

		}

	}


}
