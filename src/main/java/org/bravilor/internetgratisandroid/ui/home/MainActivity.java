/*
 * Hosts the section fragments in R.id.contenedor and routes drawer choices: four items replace the
 * current fragment and two open a dialog over it. The drawer closes after every choice, and the
 * countries fragment is the starting section.
 */
package org.bravilor.internetgratisandroid.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.bravilor.internetgratisandroid.Dialog.LoginDialog;
import org.bravilor.internetgratisandroid.Dialog.RegistroDialog;
import org.bravilor.internetgratisandroid.Fragments.FragmentFavoritos;
import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.ui.BaseActivity;
import org.bravilor.internetgratisandroid.ui.fragment.account.FragmentAccount;
import org.bravilor.internetgratisandroid.ui.fragment.country.FragmentCountry;
import org.bravilor.internetgratisandroid.ui.fragment.privacy.FragmentPrivacy;

/**
 * Home: the country grid first, and a drawer that opens the other sections and the log-in and
 * register dialogs.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's icon; the two strings are its accessibility
        // texts for opening and closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.abrir_menu, R.string.cerrar_menu);
        drawer.addDrawerListener(toggle);
        // Draws the icon in the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Skipped on re-creation, for example after a rotation, because the fragment manager
        // restores the shown fragment; replacing it would send the user back to the countries.
        if (savedInstanceState == null) {
            mostrarFragment(new FragmentCountry());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_paises) {
            mostrarFragment(new FragmentCountry());
        } else if (id == R.id.nav_favoritos) {
            mostrarFragment(new FragmentFavoritos());
        } else if (id == R.id.nav_cuenta) {
            mostrarFragment(new FragmentAccount());
        } else if (id == R.id.nav_privacidad) {
            mostrarFragment(new FragmentPrivacy());
        } else if (id == R.id.nav_login) {
            new LoginDialog().show(getSupportFragmentManager(), "LoginDialog");
        } else if (id == R.id.nav_registro) {
            new RegistroDialog().show(getSupportFragmentManager(), "RegistroDialog");
        }
        drawer.closeDrawers();
        // Returning true marks the item as selected in the drawer, the dialog items included.
        return true;
    }

    private void mostrarFragment(Fragment fragment) {
        // Not added to the back stack, so Back leaves the activity rather than going back to the
        // previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
    }
}
