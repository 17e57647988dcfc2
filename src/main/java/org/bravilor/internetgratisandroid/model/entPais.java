/*
 * Gson target for one country: id, display name and image file name, read only through getters.
 */
package org.bravilor.internetgratisandroid.model;

public class entPais {

    private int idpais;
    private String nombrepais;
    private String imagen;

    public int getIdpais() {
        return idpais;
    }

    public String getNombrepais() {
        return nombrepais;
    }

    public String getImagen() {
        return imagen;
    }
}
