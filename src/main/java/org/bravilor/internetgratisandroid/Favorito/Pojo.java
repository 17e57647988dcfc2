/*
 * Holds one favourite tutorial row: the database id, tutorial and country ids, name, image,
 * description, date text and comment count. DatabaseHandler writes it to and reads it from SQLite
 * through the getters and setters.
 */
package org.bravilor.internetgratisandroid.Favorito;

public class Pojo  {

    private int id;

    private int idtuto;

    private int idpais;

    private String nombretuto;

    private String imgtuto;

    private String descripcion;

    private String fecha;

    private int ncoments;

    /**
     * Package-private; DatabaseHandler uses it when reading rows and fills each field through
     * setters.
     */
    Pojo(){}

    /**
     * Enough for EliminarFav, which reads only idtuto.
     */
    public Pojo(int idtuto) {
        this.idtuto = idtuto;
    }

    /**
     * id stays 0 here. The database assigns the real id on insert, and it is visible only on
     * objects read back.
     */
    public Pojo(int idtuto, int idpais, String nombretuto, String imgtuto, String descripcion, String fecha, int ncoments) {
        this.idtuto = idtuto;
        this.idpais = idpais;
        this.nombretuto = nombretuto;
        this.imgtuto = imgtuto;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.ncoments = ncoments;
    }

    public String getDescripcion() {
        return descripcion;
    }
    /**
     * Package-private, unlike the other setters, so only this package can change the description.
     */
    void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getIdtuto() {
        return idtuto;
    }
    public void setIdtuto(int idtuto) {
        this.idtuto = idtuto;
    }

    public int getIdpais() {
        return idpais;
    }
    public void setIdpais(int idpais) {
        this.idpais = idpais;
    }

    public String getNombretuto() {
        return nombretuto;
    }
    public void setNombretuto(String nombretuto) {
        this.nombretuto = nombretuto;
    }

    public String getImgtuto() {
        return imgtuto;
    }
    public void setImgtuto(String imgtuto) {
        this.imgtuto = imgtuto;
    }


    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getNcoments() {
        return ncoments;
    }

    public void setNcoments(int ncoments) {
        this.ncoments = ncoments;
    }

}
