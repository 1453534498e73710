/*
 * Holds the string key for each ad channel as a public static field, for code that selects a
 * channel by these names.
 */
package demo.adchannel.def;

public class ADChannelDef {
    static public String GDT = "gdt";
    static public String KS = "ks";
    static public String CSJ = "csj";
    static public String HYAD = "hyad";
    static public String TOPON = "topon";
    static public String QM = "qm";
    static public String DEEPLINK = "deeplink";
    static public String SIGMOB = "sigmob";
    static public String MINTEGRAL = "mintegral";
    static public String LETO = "leto";
    static public String MOBRAIN = "mobrain";
}
