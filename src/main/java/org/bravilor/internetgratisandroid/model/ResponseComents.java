/*
 * Gson target for a comments answer: a status text and the comment list.
 */
package org.bravilor.internetgratisandroid.model;

import java.util.List;

public class ResponseComents {

    private String status;
    private List<entComentarios> comentarios;

    public String getStatus() {
        return status;
    }

    public List<entComentarios> getComentarios() {
        return comentarios;
    }
}
