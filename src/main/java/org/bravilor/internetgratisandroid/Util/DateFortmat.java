package org.bravilor.internetgratisandroid.Util;

import org.joda.time.format.DateTimeFormat;

import java.util.Locale;

public class DateFortmat {

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" date as a row shows it, e.g. "05 mar. 2019". A text in
     * another form is shown as it came.
     */
    public static String formatedDate(String fecha) {
        try {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(fecha)
                    .toString(DateTimeFormat.forPattern("dd MMM yyyy").withLocale(new Locale("es")));
        } catch (IllegalArgumentException e) {
            return fecha;
        }
    }
}
