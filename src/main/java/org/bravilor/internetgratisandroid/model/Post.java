package org.bravilor.internetgratisandroid.model;

/**
 * A post (tutorial). pais is filled only where a comment names the post it belongs to.
 */
public class Post {

    private int idtuto;
    private String nombre;
    private String imagen;
    private String descripcion;
    private String fecha;
    private int ncoments;
    private entPais pais;

    public Post() {
    }

    public int getIdtuto() {
        return idtuto;
    }

    public String getNombre() {
        return nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public int getNcoments() {
        return ncoments;
    }

    public entPais getPais() {
        return pais;
    }
}
