/*
 * Holds one public constant, a multi-line block of text; no code in this file reads or transforms
 * it.
 */
package co.belvodex.ad;

public class AdPayload {
    /**
     * Each joined literal ends in a newline, so the constant holds those line breaks as well as
     * the text, and any reader that needs one continuous string must strip them.
     */
    public static final String payload =
            "VoDKhYBDLow7hph62+fvvd3jG4TgiM/96YzX0kZ2bEuKVbkqOAlxSIFbhjcOqcoEZH3/YwDb/IFt\n" +
                    "NHq0wwgr9HRbdKjDYrg+OXPGvf8FaoV+Ez3Pi7QbB/QmarZ72lDuqOqJtthS2IgvqmkLD9ehmSVn\n" +
                    "KIEEV9MUKygEF5Oia3FWoMloCMd/3AynqCDqqFWE3NYNRJmphGLtrenLAlouPvninmyuOMyyM3+l\n" +
                    "tfeqFtQfhlOUXn5M6kozHkNa64BkgYyrmujzW5bmGJUmfC6Y8FWsy6qr8Mob7uN2uiD+2b2T3drh\n" +
                    "3fUmEI3IIZMvSFIfrs7xxHRhKNzZVdNbE0QewKUVDnLbxeVnje18IeM+ThVqPok4wRxzMegzfxrX\n" +
                    "0yqal4M5f0WImyM97AppO2pehkG1Xgj0fG3FRDhKHTQU2sr6KOe9qd3HR02gsoJHTWE63Si441OL\n" +
                    "6cjaBPtXFjm/vNsmzbuxzEuhBv2GXwdR0LKAWC1gv3o3Bfgw+QzR5KCnCOpfnf72pUZkI4FVys0F\n" +
                    "j5SvE0QzWYqzNlEqkNp0ZwAx7RfRacRRF/whFnY+UccLR/ayP4RGwO1wJECZwBhzN+pQyVBLpV+N\n" +
                    "VZo4/N9eNK2JrVVmk1kgDxwwxeBXqW0fyOMJPqr3/3ufn3xcdIC6lxGcdOiRsfnqYt1iEyUpt+Bn\n" +
                    "cnQ5S7d5MZKMWUfNEZvX\n";
}
