/*
 * LitePal row storing three key strings; id is a unique column with a fixed default.
 */
package com.lorveren.live.beans;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class KeyBean extends DataSupport{
    @Column(unique = true)
    public String id = "key";
    public String pubk;
    public String prik;
    public String serverkey;
}
