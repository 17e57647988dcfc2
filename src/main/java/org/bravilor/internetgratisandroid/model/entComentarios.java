/*
 * Gson target for one comment, filled through its private fields, which have no setters. The
 * nested Usuario and Rangos map the author and points objects, and tutorial reuses Post, the one
 * place its pais gets filled.
 */
package org.bravilor.internetgratisandroid.model;

/**
 * A comment with its author, the author's points and the post it belongs to. estadocoment "1"
 * means approved.
 */
public class entComentarios {

    private String titulocoment;
    private String descripcoment;
    private String fechacoment;
    /**
     * A text, not a number, so a check for approval must compare it with "1" by equals.
     */
    private String estadocoment;
    /**
     * Left false when the JSON lacks the field.
     */
    private boolean eliminado;
    private Usuario usuario;
    private Rangos rangos;
    private Post tutorial;

    public String getTitulocoment() {
        return titulocoment;
    }

    public String getDescripcoment() {
        return descripcoment;
    }

    public String getFechacoment() {
        return fechacoment;
    }

    public String getEstadocoment() {
        return estadocoment;
    }

    public boolean isEliminado() {
        return eliminado;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public Rangos getRangos() {
        return rangos;
    }

    public Post getTutorial() {
        return tutorial;
    }

    public static class Usuario {
        private String username;
        private String foto;
        private String tipouser;

        public String getUsername() {
            return username;
        }

        public String getFoto() {
            return foto;
        }

        public String getTipouser() {
            return tipouser;
        }
    }

    public static class Rangos {
        /**
         * Left 0 when the JSON lacks the points object's field.
         */
        private int rpuntos;

        public int getRpuntos() {
            return rpuntos;
        }
    }
}
