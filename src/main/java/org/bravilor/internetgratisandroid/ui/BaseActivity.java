/*
 * Base screen that gives each subclass a one-call short toast.
 */
package org.bravilor.internetgratisandroid.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {

    public void showToast(String msj) {
        Toast.makeText(this, msj, Toast.LENGTH_SHORT).show();
    }
}
