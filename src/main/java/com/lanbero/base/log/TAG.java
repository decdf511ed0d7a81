package com.lanbero.base.log;

/**
 * Log tag constants; each one extends the shared lanbero.base prefix.
 */
public class TAG {

    public static final String BASE = "lanbero.base";
    public static final String LIFE_CYCLE = "lanbero.base.life_cycle";
    public static final String CommonViewOvserver = "lanbero.base.CommonViewOvserver";
}
