/*
 * Checks that the whole text matches Android's built-in email address pattern.
 */
package org.bravilor.internetgratisandroid.Util;

import android.util.Patterns;

public class ValidadorUtil {

    public static boolean validarEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
