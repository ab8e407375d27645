package com.norvatra.bible.model;

public enum BibleVersion {
    /**
     * Flags follow the constructor order hasCopyright, isAvailable, isSearchable, hasNotes. For
     * example, CEB's final true is hasNotes, while ESV's first true is hasCopyright.
     */
    KJ21  ("21st Century King James Version",                           "KJ21",    false, true,  true,  false),
    ASV   ("American Standard Version",                                 "ASV",     false, true,  true,  false),
    AMP   ("Amplified Bible",                                           "AMP",     false, true,  true,  false),
    CEB   ("Common English Bible",                                      "CEB",     false, true,  true,  true),
    CEV   ("Contemporary English Version",                              "CEV",     false, true,  true,  false),
    DARBY ("Darby Translation",                                         "DARBY",   false, true,  true,  false),
    DRA   ("Douay-Rheims 1899 American Edition",                        "DRA",     false, true,  true,  false),
    ERV   ("Easy-to-Read Version",                                      "ERV",     false, true,  true,  true),
    ESV   ("English Standard Version",                                  "ESV",     true,  true,  true,  false),
    ESVUK ("English Standard Version Anglicised",                       "ESVUK",   false, true,  true,  false),
    EXB   ("Expanded Bible",                                            "EXB",     false, true,  true,  false),
    GW    ("GOD'S WORD TRanslation",                                    "GW",      false, true,  true,  false),
    GNT   ("Good News Translation",                                     "GNT",     false, true,  true,  true),
    HCSB  ("Holman Christian Standard Bible",                           "HCSB",    false, true,  true,  false),
    KJV   ("King James Version",                                        "KJV",     false, true,  true,  false),
    KNOX  ("Knox Bible",                                                "KNOX",    false, true,  true,  false),
    LEB   ("Lexham English Bible",                                      "LEB",     false, true,  true,  false),
    MSG   ("The Message",                                               "MSG",     false, true,  true,  false),
    NASB  ("New American Standard Bible",                               "NASB",    false, true,  true,  false),
    NCV   ("New Century Version",                                       "NCV",     false, true,  true,  false),
    NET   ("New English Translation",                                   "NET",     false, true,  true,  false),
    NIRV  ("New International Reader's Version",                        "NIRV",    false, true,  true,  false),
    NIV   ("New International Version",                                 "NIV",     true,  true,  true,  false),
    NIVUK ("New International Version - UK",                            "NIVUK",   false, true,  true,  false),
    NKJV  ("New King James Version",                                    "NKJV",    false, true,  true,  false),
    NLV   ("New Life Version",                                          "NLV",     false, true,  true,  false),
    NLT   ("New Living Translation",                                    "NLT",     false, true,  true,  false),
    NRSV  ("New Revised Standard Version",                              "NRSV",    false, true,  true,  true),
    NRSVA ("New Revised Standard Version, Anglicized",                  "NRSVA",   false, true,  true,  true),
    NRSVACE("New Revised Standard Version, Anglicized Catholic Edition","NRSVACE", false, true,  true,  false),
    NRSVCE("New Revised Standard Version Catholic Edition",             "NRSVCE",  false, true,  true,  false),
    OJB   ("Orthodox Jewish Bible",                                     "OJB",     false, true,  true,  false),
    RSV   ("Revised Standard Version",                                  "RSV",     false, true,  true,  true),
    RSVCE ("Revised Standard Version Catholic Edition",                 "RSVCE",   false, true,  true,  false),
    WYC   ("Wycliffe Bible",                                            "WYC",     false, true,  true,  false),
    YLT   ("Young's Literal Translation",                               "YLT",     false, true,  true,  false);

    private String fullName;
    private String abbreviation;
    private boolean hasCopyright;
    private boolean isAvailable;
    private boolean isSearchable;
    private boolean hasNotes;

    /**
     * The abbrev parameter feeds abbreviation, which BibleReference.format appends after an
     * abbreviated reference and VersionNameComparator sorts on.
     */
    private BibleVersion(String fullName, String abbrev, boolean hasCopyright, boolean isAvailable, boolean isSearchable, boolean hasNotes) {
        this.fullName = fullName;
        this.abbreviation = abbrev;
        this.hasCopyright = hasCopyright;
        this.isAvailable = isAvailable;
        this.isSearchable = isSearchable;
        this.hasNotes = hasNotes;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Reports the isAvailable flag, which every constant listed here sets to true.
     */
    public boolean isDownloadable() {
        return isAvailable;
    }

    public boolean hasCopyright() {
        return hasCopyright;
    }

    /**
     * Picks a fixed notice by constant. The switch has no default, so any version other than NIV
     * and ESV keeps the initial null. Because these two constants are exactly the ones with
     * hasCopyright true, callers can check hasCopyright beforehand to know whether text will come
     * back.
     */
    public String getCopyrightNotice() {
        String copyrightNotice = null;

        switch (this) {
            case NIV:   copyrightNotice = "Copyright \u00a9 1973, 1978, 1984, 2011 by Biblica, Inc.\u00ae All rights reserved worldwide.";
                        break;
            case ESV:   copyrightNotice = "Copyright \u00a9 2001 by Crossway Bibles, a division of Good News Publishers.";
                        break;
        }

        return copyrightNotice;
    }

    /**
     * Returns null for any ordinal outside 0 to 35, including the -1 that BibleReference writes
     * for a missing version; fromOrdinal(0) is KJ21 and fromOrdinal(35) is YLT.
     */
    public static BibleVersion fromOrdinal(int ordinal) {
        return (ordinal >= 0 && ordinal < BibleVersion.values().length) ? BibleVersion.values()[ordinal] : null;
    }
}
