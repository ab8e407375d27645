/*
 * Lists the 66 books as enum constants, each with a display name, a short abbreviation and its
 * chapter count. BibleReference uses these values to format references and, through the chapter
 * count, to check that a chapter exists. fromOrdinal turns a stored position back into a constant,
 * so the declaration order is part of the data: the ordinal written when a reference is parcelled
 * is read back through it.
 */
package com.norvatra.bible.model;

// Encapsulates data about the books in a Bible, and gives access to
// that metadata.
public enum BibleBook {
    /**
     * Arguments are full name, abbreviation and number of chapters, in that order. Inserting or
     * moving a constant shifts the ordinal of every later one, so earlier parcelled ordinals would
     * map to different books.
     */
    GENESIS         ("Genesis",           "Gen",    50),
    EXODUS          ("Exodus",            "Exo",    40),
    LEVITICUS       ("Leviticus",         "Lev",    27),
    NUMBERS         ("Numbers",           "Num",    36),
    DEUTERONOMY     ("Deuteronomy",       "Deut",   34),
    JOSHUA          ("Joshua",            "Josh",   24),
    JUDGES          ("Judges",            "Judg",   21),
    RUTH            ("Ruth",              "Rth",    4),
    SAMUEL_1        ("1 Samuel",          "1Sam",   31),
    SAMUEL_2        ("2 Samuel",          "2Sam",   24),
    KINGS_1         ("1 Kings",           "1Kgs",   22),
    KINGS_2         ("2 Kings",           "2Kgs",   25),
    CHRONICLES_1    ("1 Chronicles",      "1Chr",   29),
    CHRONICLES_2    ("2 Chronicles",      "2Chr",   36),
    EZRA            ("Ezra",              "Ezra",   10),
    NEHEMIAH        ("Nehemiah",          "Neh",    13),
    ESTHER          ("Esther",            "Esth",   10),
    JOB             ("Job",               "Job",    42),
    PSALMS          ("Psalms",            "Ps",     150),
    PROVERBS        ("Proverbs",          "Prov",   31),
    ECCLESIASTES    ("Ecclesiastes",      "Ec",     12),
    SONG_OF_SOLOMON ("Song of Solomon",   "Song",   8),
    ISAIAH          ("Isaiah",            "Isa",    66),
    JEREMIAH        ("Jeremiah",          "Jer",    52),
    LAMENTATIONS    ("Lamentations",      "Lam",    5),
    EZEKIEL         ("Ezekiel",           "Ezek",   48),
    DANIEL          ("Daniel",            "Dan",    12),
    HOSEA           ("Hosea",             "Hos",    14),
    JOEL            ("Joel",              "Joel",   3),
    AMOS            ("Amos",              "Amos",   9),
    OBADIAH         ("Obadiah",           "Obad",   1),
    JONAH           ("Jonah",             "Jon",    4),
    MICAH           ("Micah",             "Mic",    7),
    NAHUM           ("Nahum",             "Nah",    3),
    HABAKKUK        ("Habakkuk",          "Hab",    3),
    ZEPHANIAH       ("Zephaniah",         "Zeph",   3),
    HAGGAI          ("Haggai",            "Hag",    2),
    ZECHARIAH       ("Zechariah",         "Zech",   14),
    MALACHI         ("Malachi",           "Mal",    4),

    MATTHEW         ("Matthew",           "Matt",   28),
    MARK            ("Mark",              "Mark",   16),
    LUKE            ("Luke",              "Luke",   24),
    JOHN            ("John",              "John",   21),
    ACTS            ("Acts",              "Acts",   28),
    ROMANS          ("Romans",            "Rom",    16),
    CORINTHIANS_1   ("1 Corinthians",     "1Cor",   16),
    CORINTHIANS_2   ("2 Corinthians",     "2Cor",   13),
    GALATIANS       ("Galatians",         "Gal",    6),
    EPHESIANS       ("Ephesians",         "Eph",    6),
    PHILIPPIANS     ("Philippians",       "Phil",   4),
    COLOSSIANS      ("Colossians",        "Col",    4),
    THESSALONIANS_1 ("1 Thessalonians",   "1Thess", 5),
    THESSALONIANS_2 ("2 Thessalonians",   "2Thess", 3),
    TIMOTHY_1       ("1 Timothy",         "1Tim",   6),
    TIMOTHY_2       ("2 Timothy",         "2Tim",   4),
    TITUS           ("Titus",             "Titus",  3),
    PHILEMON        ("Philemon",          "Phlm",   1),
    HEBREWS         ("Hebrews",           "Heb",    13),
    JAMES           ("James",             "Jas",    5),
    PETER_1         ("1 Peter",           "1Pet",   5),
    PETER_2         ("2 Peter",           "2Pet",   3),
    JOHN_1          ("1 John",            "1John",  5),
    JOHN_2          ("2 John",            "2John",  1),
    JOHN_3          ("3 John",            "3John",  1),
    JUDE            ("Jude",              "Jude",   1),
    REVELATION      ("Revelation",        "Rev",    22);

    /**
     * Set once by the constructor and exposed only through getters; nothing in the enum changes
     * them afterwards.
     */
    private String fullName;
    private String abbreviation;
    private int chapterCount;

    BibleBook(String fullName, String abbreviation, int chapterCount) {
        this.fullName = fullName;
        this.abbreviation = abbreviation;
        this.chapterCount = chapterCount;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Used by BibleReference.format when abbreviating, e.g. "1Cor" instead of "1 Corinthians";
     * some abbreviations equal the full name, such as "Mark".
     */
    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Highest valid chapter number for the book. BibleReference.isValid accepts chapters 1 through
     * this value, so PSALMS chapter 150 passes and 151 fails.
     */
    public int getChapterCount() {
        return chapterCount;
    }

    /**
     * Maps a position back to its constant and returns null instead of throwing for anything
     * outside 0 to 65. For example, fromOrdinal(0) gives GENESIS, fromOrdinal(65) gives
     * REVELATION, and the -1 that BibleReference writes for a missing book gives null.
     */
    public static BibleBook fromOrdinal(int ordinal) {
        return (ordinal >= 0 && ordinal < BibleBook.values().length) ? BibleBook.values()[ordinal] : null;
    }
}
