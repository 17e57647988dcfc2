/*
 * Shows the favorites stored in the local DatabaseHandler as a vertical RecyclerView list.
 * onCreateView binds the views, loads the list and builds an AdaptadorFavoritos through
 * setAdapterToListview. Swipe-to-refresh reloads the list from the database after a one-second
 * delay and rebuilds the adapter. Text typed in the search menu is lowercased and passed to the
 * adapter's buscarTuto. Tapping an item opens ActivityDetalleTuto with that item's fields as
 * extras. The fields listPojo and adaptador are shared by all these paths, and the search listener
 * relies on adaptador having been assigned by setAdapterToListview.
 */
package org.bravilor.internetgratisandroid.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import org.bravilor.internetgratisandroid.Adaptadores.AdaptadorFavoritos;
import org.bravilor.internetgratisandroid.Favorito.DatabaseHandler;
import org.bravilor.internetgratisandroid.Favorito.Pojo;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.ui.detail.ActivityDetalleTuto;

public class FragmentFavoritos extends Fragment {

    /**
     * These views are filled by ButterKnife.bind in onCreateView through
     * FragmentFavoritos_ViewBinding and stay null until then.
     */
    @BindView(R.id.recicladorfav)
    RecyclerView reciclador;
    @BindView(R.id.txtEstadoFav)
    TextView txtEstadoFav;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * The refresh path assigns this field a new list rather than filling the old one, so the
     * adapter has to be rebuilt to show the reloaded rows.
     */
    private List<Pojo> listPojo;
    private AdaptadorFavoritos adaptador;
    private DatabaseHandler db;
    private Activity act;

    public FragmentFavoritos() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favoritos, container, false);
        // The host activity is captured once and reused as the context for the database, the
        // layout manager, the connectivity check and the detail intents.
        act = getActivity();
        db = new DatabaseHandler(act);
        // Binding must happen before any of the bound views below are touched, or those calls hit
        // null fields.
        ButterKnife.bind(this, view);

        refreshLayout.setColorSchemeColors(Color.RED,Color.GREEN,Color.BLUE,Color.YELLOW);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reciclador.setHasFixedSize(true);
        reciclador.setLayoutManager(linearLayoutManager);

        listPojo = db.listarFavoritos();

        setAdapterToListview();

        // The empty-state text depends only on the list loaded here and is not updated after a
        // refresh. INVISIBLE keeps the text's layout space instead of collapsing it.
        if (listPojo.size() == 0) {
            txtEstadoFav.setVisibility(View.VISIBLE);
        } else {
            txtEstadoFav.setVisibility(View.INVISIBLE);
        }

        refreshLayout.setOnRefreshListener(() -> {
            // The data comes from the local database, yet a refresh still requires connectivity.
            // When offline the spinner stops at once and the list is left unchanged.
            if (utils.isConnectingToInternet(FragmentFavoritos.this.act)) {
                if (listPojo.size() > 0) {
                    listPojo.clear();
                }

                //Aumentamos el tiempo de carga
                new Handler().postDelayed(() -> {
                    // Handler() is created on the UI thread running this listener, so after 1000
                    // ms the reload, the adapter rebuild and the spinner stop all run on that
                    // thread.
                    listPojo = db.listarFavoritos();
                    setAdapterToListview();
                    refreshLayout.setRefreshing(false);
                }, 1000);

            } else {
                refreshLayout.setRefreshing(false);
            }

        });


        return view;
    }

    /**
     * Each call creates a new adapter around the current listPojo and installs it, replacing any
     * previous adapter and its search state.
     */
    public void setAdapterToListview() {
        adaptador = new AdaptadorFavoritos(listPojo, pojo -> {
            // Logs the item id together with the description of the current stack frame.
            Log.e(" IDtuto", pojo.getIdtuto() + " " + new Exception().getStackTrace()[0].toString());
            Intent intent = new Intent(act, ActivityDetalleTuto.class);
            // The detail screen receives six extras built from the tapped item, keyed "idtuto",
            // "idpais", "titulotuto", "imgtuto", "fecha" and "descrip".
            intent.putExtra("idtuto", pojo.getIdtuto());
            intent.putExtra("idpais", pojo.getIdpais());
            intent.putExtra("titulotuto", pojo.getNombretuto());
            intent.putExtra("imgtuto", pojo.getImgtuto());
            intent.putExtra("fecha", pojo.getFecha());
            intent.putExtra("descrip", pojo.getDescripcion());
            startActivity(intent);
        });

        adaptador.notifyDataSetChanged();
        reciclador.setAdapter(adaptador);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked for this fragment, so no search
        // item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.search);
        final SearchView actionView = (SearchView) item.getActionView();
        // When the search field loses focus, the item collapses and the query is cleared without
        // submitting (false), which resets the typed text.
        actionView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                item.collapseActionView();
                actionView.setQuery("", false);
            }
        });

        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters in lowercase using the default locale. Returning false
                // leaves the SearchView's default handling in place.
                newText = newText.toLowerCase(Locale.getDefault());
                adaptador.buscarTuto(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks submit as handled, so pressing enter adds nothing beyond
                // the filtering already done on text change.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }


}
