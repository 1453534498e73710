package demo.adchannel.utils;

/**
 * String keys naming each ad network; the fields are static but not final, so any caller can
 * reassign them.
 */
class ADChannelDef {
    /**
     * Values double as identifiers, matching keys such as PF_KS and PF_GDT.
     */
    public static String GDT = "gdt";
    public static String KS = "ks";
    public static String CSJ = "csj";
    public static String HYAD = "hyad";
    public static String TOPON = "topon";
    public static String MINTEGRAL = "mintegral";
    public static String SIGMOB = "sigmob";
    public static String MOBRAIN = "mobrain";
}
