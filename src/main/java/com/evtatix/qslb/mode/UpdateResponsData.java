/*
 * Serializable update record: version string, download url, note, title and an integer force flag.
 */
package com.evtatix.qslb.mode;

import java.io.Serializable;

public class UpdateResponsData implements Serializable {

    public String version;
    public String url;
    public String note;
    public String title;
    public int force; // 0 手动  1 静默
}
