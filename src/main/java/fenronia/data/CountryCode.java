/*
 * Keeps a fixed registry of ISO-3166 country codes. Each entry is a public static constant that
 * records an upper-cased name, a two-letter code, a three-letter code and a numeric code. Every
 * constructor call checks these four values against four shared sorted maps and then registers the
 * new instance in all of them, so the maps fill up, in declaration order, while the class
 * initializes. Static lookups then read those maps: valueOf resolves a number or a string, and the
 * list getters return sorted copies of the keys or the instances. Equality, hashing and ordering
 * all rest on the name alone.
 */
package fenronia.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * Enumeration type for country codes as specified in ISO-3166.
 * All names are in upper-case.
 */

public class CountryCode implements Comparable, Serializable {

    /**
     * Version string printed by main when it is run with the single argument -version; nothing
     * else in the class reads it.
     */
    public static final String classVersion = "7.0.5";

    /**
     * Fixed stream identifier for Java serialization. Keeping it unchanged lets instances written
     * earlier be read back after recompiling; changing it makes such streams fail with an
     * InvalidClassException.
     */
    public static final long serialVersionUID = 7048876754877066827L;

    /**
     * The four registries must be declared, and so initialized, before the constants below. Static
     * initializers run in textual order and each constant's constructor writes into these maps, so
     * placing them after the constants would make the first constructor call meet null maps and
     * throw. Keys are the upper-cased name, the two-letter code, the three-letter code and the
     * boxed number; each value is the instance. Alias constants such as AUS or YUGOSLAVIA only
     * reuse an existing instance, so they add no keys and pass through no duplicate check.
     */
    protected static final TreeMap numberMap = new TreeMap(),
                                   digraphMap = new TreeMap(),
                                 trigraphMap = new TreeMap(),
                                    nameMap = new TreeMap();

    // seen as constants
    public static final
    CountryCode AFGHANISTAN = new CountryCode("AFGHANISTAN", "AF", "AFG", 4),
                ALAND_ISLANDS = new CountryCode("ALAND ISLANDS", "AX", "ALA", 248),
                ALBANIA = new CountryCode("ALBANIA", "AL", "ALB", 8),
                ALGERIA = new CountryCode("ALGERIA", "DZ", "DZA", 12),
                AMERICAN_SAMOA = new CountryCode("AMERICAN SAMOA", "AS", "ASM", 16),
                ANDORRA = new CountryCode("ANDORRA", "AD", "AND", 20),
                ANGOLA = new CountryCode("ANGOLA", "AO", "AGO", 24),
                ANGUILLA = new CountryCode("ANGUILLA", "AI", "AIA", 660),
                ANTARCTICA = new CountryCode("ANTARCTICA", "AQ", "ATA", 10),
                ANTIGUA_BARBUDA = new CountryCode("ANTIGUA AND BARBUDA", "AG", "ATG", 28),
                ARGENTINA = new CountryCode("ARGENTINA", "AR", "ARG", 32),
                ARMENIA = new CountryCode("ARMENIA", "AM", "ARM", 51),
                ARUBA = new CountryCode("ARUBA", "AW", "ABW", 533),
                AUSTRALIA = new CountryCode("AUSTRALIA", "AU", "AUS", 36),
                    AUS = AUSTRALIA,
                AUSTRIA = new CountryCode("AUSTRIA", "AT", "AUT", 40),
                AZERBAIJAN = new CountryCode("AZERBAIJAN", "AZ", "AZE", 31),
                BAHAMAS = new CountryCode("BAHAMAS", "BS", "BHS", 44),
                BAHRAIN = new CountryCode("BAHRAIN", "BH", "BHR", 48),
                BANGLADESH = new CountryCode("BANGLADESH", "BD", "BGD", 50),
                BARBADOS = new CountryCode("BARBADOS", "BB", "BRB", 52),
                BELARUS = new CountryCode("BELARUS", "BY", "BLR", 112),
                BELGIUM = new CountryCode("BELGIUM", "BE", "BEL", 56),
                BELIZE = new CountryCode("BELIZE", "BZ", "BLZ", 84),
                BENIN = new CountryCode("BENIN", "BJ", "BEN", 204),
                BERMUDA = new CountryCode("BERMUDA", "BM", "BMU", 60),
                BHUTAN = new CountryCode("BHUTAN", "BT", "BTN", 64),
                BOLIVIA = new CountryCode("BOLIVIA", "BO", "BOL", 68),
                BOSNIA_HERZEGOVINA = new CountryCode("BOSNIA AND HERZEGOVINA", "BA", "BIH", 70),
                    BOSNIA_HERZEGOWINA = BOSNIA_HERZEGOVINA,
                BOTSWANA = new CountryCode("BOTSWANA", "BW", "BWA", 72),
                BOUVET_ISLAND = new CountryCode("BOUVET ISLAND", "BV", "BVT", 74),
                BRAZIL = new CountryCode("BRAZIL", "BR", "BRA", 76),
                BRITISH_INDIAN_OCEAN_TERRITORY = new CountryCode("BRITISH INDIAN OCEAN TERRITORY", "IO", "IOT", 86),
                BRUNEI_DARUSSALAM = new CountryCode("BRUNEI DARUSSALAM", "BN", "BRN", 96),
                BULGARIA = new CountryCode("BULGARIA", "BG", "BGR", 100),
                BURKINA_FASO = new CountryCode("BURKINA FASO", "BF", "BFA", 854),
                BURUNDI = new CountryCode("BURUNDI", "BI", "BDI", 108),
                CAMBODIA = new CountryCode("CAMBODIA", "KH", "KHM", 116),
                CAMEROON = new CountryCode("CAMEROON", "CM", "CMR", 120),
                CANADA = new CountryCode("CANADA", "CA", "CAN", 124),
                    CAN = CANADA,
                CAPE_VERDE = new CountryCode("CAPE VERDE", "CV", "CPV", 132),
                CAYMAN_ISLANDS = new CountryCode("CAYMAN ISLANDS", "KY", "CYM", 136),
                CENTRAL_AFRICAN_REPUBLIC = new CountryCode("CENTRAL AFRICAN REPUBLIC", "CF", "CAF", 140),
                CHAD = new CountryCode("CHAD", "TD", "TCD", 148),
                CHILE = new CountryCode("CHILE", "CL", "CHL", 152),
                CHINA = new CountryCode("CHINA", "CN", "CHN", 156),
                CHRISTMAS_ISLAND = new CountryCode("CHRISTMAS ISLAND", "CX", "CXR", 162),
                COCOS_ISLANDS = new CountryCode("COCOS (KEELING) ISLANDS", "CC", "CCK", 166),
                COLOMBIA = new CountryCode("COLOMBIA", "CO", "COL", 170),
                COMOROS = new CountryCode("COMOROS", "KM", "COM", 174),
                CONGO = new CountryCode("CONGO", "CG", "COG", 178),
                CONGO_DEMOCRATIC_REPUBLIC = new CountryCode("CONGO, THE DEMOCRATIC REPUBLIC OF THE", "CD", "COD", 180),
                COOK_ISLANDS = new CountryCode("COOK ISLANDS", "CK", "COK", 184),
                COSTA_RICA = new CountryCode("COSTA RICA", "CR", "CRI", 188),
                COTE_DIVOIRE = new CountryCode("COTE D'IVOIRE", "CI", "CIV", 384),
                CROATIA = new CountryCode("CROATIA", "HR", "HRV", 191),
                CUBA = new CountryCode("CUBA", "CU", "CUB", 192),
                CYPRUS = new CountryCode("CYPRUS", "CY", "CYP", 196),
                CZECH_REPUBLIC = new CountryCode("CZECH REPUBLIC", "CZ", "CZE", 203),
                DENMARK = new CountryCode("DENMARK", "DK", "DNK", 208),
                DJIBOUTI = new CountryCode("DJIBOUTI", "DJ", "DJI", 262),
                DOMINICA = new CountryCode("DOMINICA", "DM", "DMA", 212),
                DOMINICAN_REPUBLIC = new CountryCode("DOMINICAN REPUBLIC", "DO", "DOM", 214),
                ECUADOR = new CountryCode("ECUADOR", "EC", "ECU", 218),
                EGYPT = new CountryCode("EGYPT", "EG", "EGY", 818),
                EL_SALVADOR = new CountryCode("EL SALVADOR", "SV", "SLV", 222),
                EQUATORIAL_GUINEA = new CountryCode("EQUATORIAL GUINEA", "GQ", "GNQ", 226),
                ERITREA = new CountryCode("ERITREA", "ER", "ERI", 232),
                ESTONIA = new CountryCode("ESTONIA", "EE", "EST", 233),
                ETHIOPIA = new CountryCode("ETHIOPIA", "ET", "ETH", 231),
                FALKLAND_ISLANDS = new CountryCode("FALKLAND ISLANDS (MALVINAS)", "FK", "FLK", 238),
                FAROE_ISLANDS = new CountryCode("FAROE ISLANDS", "FO", "FRO", 234),
                FIJI = new CountryCode("FIJI", "FJ", "FJI", 242),
                FINLAND = new CountryCode("FINLAND", "FI", "FIN", 246),
                FRANCE = new CountryCode("FRANCE", "FR", "FRA", 250),
                FRANCE_METROPOLITAN = new CountryCode("FRANCE, METROPOLITAN", "FX", "FXX", 249),
                FRENCH_GUIANA = new CountryCode("FRENCH GUIANA", "GF", "GUF", 254),
                FRENCH_POLYNESIA = new CountryCode("FRENCH POLYNESIA", "PF", "PYF", 258),
                FRENCH_SOUTHERN_TERRITORIES = new CountryCode("FRENCH SOUTHERN TERRITORIES", "TF", "ATF", 260),
                GABON = new CountryCode("GABON", "GA", "GAB", 266),
                GAMBIA = new CountryCode("GAMBIA", "GM", "GMB", 270),
                GEORGIA = new CountryCode("GEORGIA", "GE", "GEO", 268),
                GERMANY = new CountryCode("GERMANY", "DE", "DEU", 276),
                GHANA = new CountryCode("GHANA", "GH", "GHA", 288),
                GIBRALTAR = new CountryCode("GIBRALTAR", "GI", "GIB", 292),
                GREECE = new CountryCode("GREECE", "GR", "GRC", 300),
                GREENLAND = new CountryCode("GREENLAND", "GL", "GRL", 304),
                GRENADA = new CountryCode("GRENADA", "GD", "GRD", 308),
                GUADELOUPE = new CountryCode("GUADELOUPE", "GP", "GLP", 312),
                GUAM = new CountryCode("GUAM", "GU", "GUM", 316),
                GUATEMALA = new CountryCode("GUATEMALA", "GT", "GTM", 320),
                GUERNSEY = new CountryCode("GUERNSEY", "GG", "GGY", 831),
                GUINEA = new CountryCode("GUINEA", "GN", "GIN", 324),
                GUINEA_BISSAU = new CountryCode("GUINEA-BISSAU", "GW", "GNB", 624),
                GUYANA = new CountryCode("GUYANA", "GY", "GUY", 328),
                HAITI = new CountryCode("HAITI", "HT", "HTI", 332),
                HEARD_MCDONALD_ISLANDS = new CountryCode("HEARD AND MC DONALD ISLANDS", "HM", "HMD", 334),
                HOLY_SEE = new CountryCode("HOLY SEE", "VA", "VAT", 336),
                HONDURAS = new CountryCode("HONDURAS", "HN", "HND", 340),
                HONG_KONG = new CountryCode("HONG KONG", "HK", "HKG", 344),
                HUNGARY = new CountryCode("HUNGARY", "HU", "HUN", 348),
                ICELAND = new CountryCode("ICELAND", "IS", "ISL", 352),
                INDIA = new CountryCode("INDIA", "IN", "IND", 356),
                INDONESIA = new CountryCode("INDONESIA", "ID", "IDN", 360),
                IRAN = new CountryCode("IRAN", "IR", "IRN", 364),
                IRAQ = new CountryCode("IRAQ", "IQ", "IRQ", 368),
                IRELAND = new CountryCode("IRELAND", "IE", "IRL", 372),
                ISLE_OF_MAN = new CountryCode("ISLE OF MAN", "IM", "IMN", 833),
                ISRAEL = new CountryCode("ISRAEL", "IL", "ISR", 376),
                ITALY = new CountryCode("ITALY", "IT", "ITA", 380),
                JAMAICA = new CountryCode("JAMAICA", "JM", "JAM", 388),
                JAPAN = new CountryCode("JAPAN", "JP", "JPN", 392),
                JERSEY = new CountryCode("JERSEY", "JE", "JEY", 832),
                JORDAN = new CountryCode("JORDAN", "JO", "JOR", 400),
                KAZAKHSTAN = new CountryCode("KAZAKHSTAN", "KZ", "KAZ", 398),
                KENYA = new CountryCode("KENYA", "KE", "KEN", 404),
                KIRIBATI = new CountryCode("KIRIBATI", "KI", "KIR", 296),
                KOREA_DEMOCRATIC = new CountryCode("KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF", "KP", "PRK", 408),
                KOREA_REPUBLIC = new CountryCode("KOREA, REPUBLIC OF", "KR", "KOR", 410),
                KUWAIT = new CountryCode("KUWAIT", "KW", "KWT", 414),
                KYRGYZSTAN = new CountryCode("KYRGYZSTAN", "KG", "KGZ", 417),
                LAO = new CountryCode("LAO PEOPLE'S DEMOCRATIC REPUBLIC", "LA", "LAO", 418),
                LATVIA = new CountryCode("LATVIA", "LV", "LVA", 428),
                LEBANON = new CountryCode("LEBANON", "LB", "LBN", 422),
                LESOTHO = new CountryCode("LESOTHO", "LS", "LSO", 426),
                LIBERIA = new CountryCode("LIBERIA", "LR", "LBR", 430),
                LIBYAN_ARAB_JAMAHIRIYA = new CountryCode("LIBYAN ARAB JAMAHIRIYA", "LY", "LBY", 434),
                LIECHTENSTEIN = new CountryCode("LIECHTENSTEIN", "LI", "LIE", 438),
                LITHUANIA = new CountryCode("LITHUANIA", "LT", "LTU", 440),
                LUXEMBOURG = new CountryCode("LUXEMBOURG", "LU", "LUX", 442),
                MACAO = new CountryCode("MACAO", "MO", "MAC", 446),
                    MACAU = MACAO,
                MACEDONIA = new CountryCode("MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF", "MK", "MKD", 807),
                MADAGASCAR = new CountryCode("MADAGASCAR", "MG", "MDG", 450),
                MALAWI = new CountryCode("MALAWI", "MW", "MWI", 454),
                MALAYSIA = new CountryCode("MALAYSIA", "MY", "MYS", 458),
                MALDIVES = new CountryCode("MALDIVES", "MV", "MDV", 462),
                MALI = new CountryCode("MALI", "ML", "MLI", 466),
                MALTA = new CountryCode("MALTA", "MT", "MLT", 470),
                MARSHALL_ISLANDS = new CountryCode("MARSHALL ISLANDS", "MH", "MHL", 584),
                MARTINIQUE = new CountryCode("MARTINIQUE", "MQ", "MTQ", 474),
                MAURITANIA = new CountryCode("MAURITANIA", "MR", "MRT", 478),
                MAURITIUS = new CountryCode("MAURITIUS", "MU", "MUS", 480),
                MAYOTTE = new CountryCode("MAYOTTE", "YT", "MYT", 175),
                MEXICO = new CountryCode("MEXICO", "MX", "MEX", 484),
                MICRONESIA = new CountryCode("MICRONESIA, FEDERATED STATES OF", "FM", "FSM", 583),
                MOLDOVA = new CountryCode("MOLDOVA, REPUBLIC OF", "MD", "MDA", 498),
                MONACO = new CountryCode("MONACO", "MC", "MCO", 492),
                MONGOLIA = new CountryCode("MONGOLIA", "MN", "MNG", 496),
                MONTENEGRO = new CountryCode("MONTENEGRO", "ME", "MNE", 499),
                MONTSERRAT = new CountryCode("MONTSERRAT", "MS", "MSR", 500),
                MOROCCO = new CountryCode("MOROCCO", "MA", "MAR", 504),
                MOZAMBIQUE = new CountryCode("MOZAMBIQUE", "MZ", "MOZ", 508),
                MYANMAR = new CountryCode("MYANMAR", "MM", "MMR", 104),
                NAMIBIA = new CountryCode("NAMIBIA", "NA", "NAM", 516),
                NAURU = new CountryCode("NAURU", "NR", "NRU", 520),
                NEPAL = new CountryCode("NEPAL", "NP", "NPL", 524),
                NETHERLANDS = new CountryCode("NETHERLANDS", "NL", "NLD", 528),
                NETHERLANDS_ANTILLES = new CountryCode("NETHERLANDS ANTILLES", "AN", "ANT", 530),
                NEW_CALEDONIA = new CountryCode("NEW CALEDONIA", "NC", "NCL", 540),
                NEW_ZEALAND = new CountryCode("NEW ZEALAND", "NZ", "NZL", 554),
                    NZL = NEW_ZEALAND,
                NICARAGUA = new CountryCode("NICARAGUA", "NI", "NIC", 558),
                NIGER = new CountryCode("NIGER", "NE", "NER", 562),
                NIGERIA = new CountryCode("NIGERIA", "NG", "NGA", 566),
                NIUE = new CountryCode("NIUE", "NU", "NIU", 570),
                NORFOLK_ISLAND = new CountryCode("NORFOLK ISLAND", "NF", "NFK", 574),
                NORTHERN_MARIANA_ISLANDS = new CountryCode("NORTHERN MARIANA ISLANDS", "MP", "MNP", 580),
                NORWAY = new CountryCode("NORWAY", "NO", "NOR", 578),
                OMAN = new CountryCode("OMAN", "OM", "OMN", 512),
                PAKISTAN = new CountryCode("PAKISTAN", "PK", "PAK", 586),
                PALAU = new CountryCode("PALAU", "PW", "PLW", 585),
                PANAMA = new CountryCode("PANAMA", "PA", "PAN", 591),
                PALESTINIAN_TERRITORY_OCCUPIED = new CountryCode("PALESTINIAN TERRITORY, OCCUPIED", "PS", "PSE", 275),
                PAPUA_NEW_GUINEA = new CountryCode("PAPUA NEW GUINEA", "PG", "PNG", 598),
                PARAGUAY = new CountryCode("PARAGUAY", "PY", "PRY", 600),
                PERU = new CountryCode("PERU", "PE", "PER", 604),
                PHILIPPINES = new CountryCode("PHILIPPINES", "PH", "PHL", 608),
                PITCAIRN = new CountryCode("PITCAIRN", "PN", "PCN", 612),
                POLAND = new CountryCode("POLAND", "PL", "POL", 616),
                PORTUGAL = new CountryCode("PORTUGAL", "PT", "PRT", 620),
                PUERTO_RICO = new CountryCode("PUERTO RICO", "PR", "PRI", 630),
                QATAR = new CountryCode("QATAR", "QA", "QAT", 634),
                REUNION = new CountryCode("REUNION", "RE", "REU", 638),
                ROMANIA = new CountryCode("ROMANIA", "RO", "ROU", 642),
                RUSSIAN_FEDERATION = new CountryCode("RUSSIAN FEDERATION", "RU", "RUS", 643),
                RWANDA = new CountryCode("RWANDA", "RW", "RWA", 646),
                SAINT_KITTS_NEVIS = new CountryCode("SAINT KITTS AND NEVIS", "KN", "KNA", 659),
                SAINT_LUCIA = new CountryCode("SAINT LUCIA", "LC", "LCA", 662),
                SAINT_VINCENT_GRENADINES = new CountryCode("SAINT VINCENT AND THE GRENADINES", "VC", "VCT", 670),
                SAMOA = new CountryCode("SAMOA", "WS", "WSM", 882),
                SAN_MARINO = new CountryCode("SAN MARINO", "SM", "SMR", 674),
                SAO_TOME_PRINCIPE = new CountryCode("SAO TOME AND PRINCIPE", "ST", "STP", 678),
                SAUDI_ARABIA = new CountryCode("SAUDI ARABIA", "SA", "SAU", 682),
                SENEGAL = new CountryCode("SENEGAL", "SN", "SEN", 686),
                SERBIA = new CountryCode("SERBIA", "RS", "SRB", 688),
                SERBIA_AND_MONTENEGRO = new CountryCode("SERBIA AND MONTENEGRO", "CS", "SCG", 891),
                SEYCHELLES = new CountryCode("SEYCHELLES", "SC", "SYC", 690),
                SIERRA_LEONE = new CountryCode("SIERRA LEONE", "SL", "SLE", 694),
                SINGAPORE = new CountryCode("SINGAPORE", "SG", "SGP", 702),
                SLOVAKIA = new CountryCode("SLOVAKIA", "SK", "SVK", 703),
                SLOVENIA = new CountryCode("SLOVENIA", "SI", "SVN", 705),
                SOLOMON_ISLANDS = new CountryCode("SOLOMON ISLANDS", "SB", "SLB", 90),
                SOMALIA = new CountryCode("SOMALIA", "SO", "SOM", 706),
                SOUTH_AFRICA = new CountryCode("SOUTH AFRICA", "ZA", "ZAF", 710),
                SOUTH_GEORGIA = new CountryCode("SOUTH GEORGIA", "GS", "SGS", 239),
                SPAIN = new CountryCode("SPAIN", "ES", "ESP", 724),
                SRI_LANKA = new CountryCode("SRI LANKA", "LK", "LKA", 144),
                ST_HELENA = new CountryCode("ST. HELENA", "SH", "SHN", 654),
                ST_PIERRE_MIQUELON = new CountryCode("ST. PIERRE AND MIQUELON", "PM", "SPM", 666),
                SUDAN = new CountryCode("SUDAN", "SD", "SDN", 736),
                SURINAME = new CountryCode("SURINAME", "SR", "SUR", 740),
                SVALBARD_JAN_MAYEN_ISLANDS = new CountryCode("SVALBARD AND JAN MAYEN ISLANDS", "SJ", "SJM", 744),
                SWAZILAND = new CountryCode("SWAZILAND", "SZ", "SWZ", 748),
                SWEDEN = new CountryCode("SWEDEN", "SE", "SWE", 752),
                SWITZERLAND = new CountryCode("SWITZERLAND", "CH", "CHE", 756),
                SYRIAN_ARAB_REPUBLIC = new CountryCode("SYRIAN ARAB REPUBLIC", "SY", "SYR", 760),
                TAIWAN = new CountryCode("TAIWAN", "TW", "TWN", 158),
                TAJIKISTAN = new CountryCode("TAJIKISTAN", "TJ", "TJK", 762),
                TANZANIA = new CountryCode("TANZANIA, UNITED REPUBLIC OF", "TZ", "TZA", 834),
                THAILAND = new CountryCode("THAILAND", "TH", "THA", 764),
                TIMOR_LESTE = new CountryCode("TIMOR-LESTE", "TL", "TLS", 626),
                    EAST_TIMOR = TIMOR_LESTE,
                TOGO = new CountryCode("TOGO", "TG", "TGO", 768),
                TOKELAU = new CountryCode("TOKELAU", "TK", "TKL", 772),
                TONGA = new CountryCode("TONGA", "TO", "TON", 776),
                TRINIDAD_TOBAGO = new CountryCode("TRINIDAD AND TOBAGO", "TT", "TTO", 780),
                TUNISIA = new CountryCode("TUNISIA", "TN", "TUN", 788),
                TURKEY = new CountryCode("TURKEY", "TR", "TUR", 792),
                TURKMENISTAN = new CountryCode("TURKMENISTAN", "TM", "TKM", 795),
                TURKS_CAICOS_ISLANDS = new CountryCode("TURKS AND CAICOS ISLANDS", "TC", "TCA", 796),
                TUVALU = new CountryCode("TUVALU", "TV", "TUV", 798),
                UGANDA = new CountryCode("UGANDA", "UG", "UGA", 800),
                UKRAINE = new CountryCode("UKRAINE", "UA", "UKR", 804),
                UNITED_ARAB_EMIRATES = new CountryCode("UNITED ARAB EMIRATES", "AE", "ARE", 784),
                UNITED_KINGDOM = new CountryCode("UNITED KINGDOM", "GB", "GBR", 826),
                    GBR = UNITED_KINGDOM,
                UNITED_STATES = new CountryCode("UNITED STATES", "US", "USA", 840),
                    USA = UNITED_STATES,
                USA_OUTLYING_ISLANDS = new CountryCode("UNITED STATES MINOR OUTLYING ISLANDS", "UM", "UMI", 581),
                URUGUAY = new CountryCode("URUGUAY", "UY", "URY", 858),
                UZBEKISTAN = new CountryCode("UZBEKISTAN", "UZ", "UZB", 860),
                VANUATU = new CountryCode("VANUATU", "VU", "VUT", 548),
                VENEZUELA = new CountryCode("VENEZUELA", "VE", "VEN", 862),
                VIET_NAM = new CountryCode("VIET NAM", "VN", "VNM", 704),
                VIRGIN_ISLANDS_BRITISH = new CountryCode("VIRGIN ISLANDS BRITISH", "VG", "VGB", 92),
                VIRGIN_ISLANDS_USA = new CountryCode("VIRGIN ISLANDS USA", "VI", "VIR", 850),
                WALLIS_FUTUNA_ISLANDS = new CountryCode("WALLIS AND FUTUNA ISLANDS", "WF", "WLF", 876),
                WESTERN_SAHARA = new CountryCode("WESTERN SAHARA", "EH", "ESH", 732),
                YEMEN = new CountryCode("YEMEN", "YE", "YEM", 887),
                YUGOSLAVIA = SERBIA_AND_MONTENEGRO,
                ZAMBIA = new CountryCode("ZAMBIA", "ZM", "ZMB", 894),
                ZIMBABWE = new CountryCode("ZIMBABWE", "ZW", "ZWE", 716);

    /**
     * Upper-cased copies of the constructor arguments, assigned only in the constructor here; name
     * alone drives equals, hashCode and compareTo.
     */
    protected String digraph, name, trigraph;

    /**
     * Numeric code held as a plain int, so Afghanistan stores 4 with no leading zeros; it is boxed
     * only when used as the numberMap key.
     */
    protected int number;

    /**
     * Constructs new country codes.
     *
     * @param  name the country's name in capital lettres.
     * @param  digraph the two-letters code.
     * @param  trigraph the three-letters code.
     * @param  number the numeric code.
     * @throws IllegalArgumentException if one of the codes is already used.
     */
    public CountryCode(final String name, final String digraph, final String trigraph, int number)
                                        throws IllegalArgumentException {
        // Values are upper-cased before the duplicate checks, so "Canada" and "CANADA" collide. A
        // null argument throws a NullPointerException here, before any map is touched.
        this.name     = name    .toUpperCase();
        this.digraph  = digraph .toUpperCase();
        this.trigraph = trigraph.toUpperCase();
        this.number   = number;

        // All four checks run before any registration, and the first collision found, in the order
        // name, digraph, trigraph, number, decides the message. If a check fails while the
        // constants are being built, the exception surfaces as an ExceptionInInitializerError and
        // the class cannot be used.
        if(nameMap.containsKey(this.name)) {
            // The existing holder is appended through its toString, giving for example "A country
            // named 'CANADA' already exists: CountryCode[CANADA,CA,CAN,124]".
            final String message = "A country named '" + this.name + "' already exists: " + 
                nameMap.get(this.name);
            throw new IllegalArgumentException(message);
        }
        // A clash on the two-letter code is rejected even when the name is new, so a second code
        // using "US" fails whatever its name.
        if(digraphMap.containsKey(this.digraph)) {
            final String message = "A country with digraph '" + this.digraph + "' already exists: " + 
                digraphMap.get(this.digraph);
            throw new IllegalArgumentException(message);
        }
        // Same guard for the three-letter code; case cannot slip past it because the value was
        // upper-cased above.
        if(trigraphMap.containsKey(this.trigraph)) {
            final String message = "A country with trigraph '" + this.trigraph + "' already exists: " + 
                trigraphMap.get(this.trigraph);
            throw new IllegalArgumentException(message);
        }
        // The number is boxed because the raw TreeMap needs object keys; Integer keys sort
        // numerically, so numberMap iterates 4, 8, 10, 12 and so on.
        Integer numberKey = new Integer(this.number);

        // Numbers must be unique like the other codes, which lets valueOf(int) map each number to
        // at most one code.
        if(numberMap.containsKey(numberKey)) {
            final String message = "A country with number '" + this.number + "' already exists: " + 
                numberMap.get(numberKey);
            throw new IllegalArgumentException(message);
        }
        // Registration happens only after all four checks pass, so a rejected code leaves no
        // partial entries in any map. Any later constructor call, not just the constants, adds to
        // these same shared maps and becomes visible to valueOf and the list getters.
        nameMap.put(this.name, this);
        digraphMap.put(this.digraph, this);
        trigraphMap.put(this.trigraph, this);
        numberMap.put(numberKey, this);
    }

    /**
     * Orders codes by upper-cased name, which agrees with equals and hashCode; for example CHAD
     * sorts before CHILE because 'A' precedes 'I' at the third character. Passing an object that
     * is not a CountryCode throws a ClassCastException, and passing null throws a
     * NullPointerException.
     */
    public int compareTo(Object o) {
        return name.compareTo(((CountryCode)o).name);
    }

    /**
     * Two codes are equal when their names match. The constructor refuses a second registration of
     * a name, so this matters mostly for instances produced by deserialization, which bypasses
     * this constructor and then compares equal to its constant.
     */
    public boolean equals(Object obj) {
        // The instanceof test also accepts subclass instances, so a subclass with the same name
        // compares equal.
        return ( (obj != null) && (obj instanceof CountryCode) &&
                 (name.equals(((CountryCode)obj).name)) );
    }
    
    /**
     * Copies the registered instances into a new list and sorts it by compareTo. Because nameMap
     * is already keyed by name, the order matches its iteration order. Callers may change the
     * returned list without affecting the registry, though its elements are the shared instances
     * themselves.
     */
    public static final List getCountryCodes() {
        List countryCodes = new ArrayList(nameMap.values());
        Collections.sort(countryCodes);
        return countryCodes;  // return copy
    }

    public final String getDigraph() {
        return digraph;
    }

    /**
     * Returns a fresh list of the registered two-letter codes in ascending string order, for
     * example "AD", "AE", "AF", including codes added by any later constructor call.
     */
    public static final List getDigraphs() {
        return new ArrayList(digraphMap.keySet());
    }

    public final String getName() {
        return name;
    }

    /**
     * Names come back in string order, where a name that is a prefix of another comes first, so
     * "CONGO" precedes "CONGO, THE DEMOCRATIC REPUBLIC OF THE", which precedes "COOK ISLANDS".
     */
    public static final List getNames() {
        return new ArrayList(nameMap.keySet());
    }

    /**
     * Returns the stored int, for example 840 for UNITED_STATES; no three-digit zero-padded form
     * is kept.
     */
    public final int getNumber() {
        return number;
    }

    public final String getTrigraph() {
        return trigraph;
    }

    /**
     * Three-letter codes in ascending string order, copied into a new list on each call.
     */
    public static final List getTrigraphs() {
        return new ArrayList(trigraphMap.keySet());
    }
    
    /**
     * Hashes the name only, consistent with equals, so a deserialized copy hashes the same as its
     * constant and finds it in hash-based collections.
     */
    public int hashCode() {
        return name.hashCode();
    }
    
    /**
     * Looks the number up in numberMap and returns null when no code has it; for example
     * valueOf(840) gives UNITED_STATES and valueOf(0) gives null.
     */
    public static CountryCode valueOf(int number) {
        return (CountryCode)numberMap.get(new Integer(number));
    }
    
    /**
     * Resolves a string that may be a two-letter code, a three-letter code or a full name, tried
     * in that order and ignoring case. It returns null when nothing matches and throws a
     * NullPointerException for a null argument.
     */
    public static CountryCode valueOf(String s) {
        CountryCode result;
        
        // Upper-casing mirrors the constructor, so "us" finds the stored key "US".
        String key = s.toUpperCase();
        // Trace: "usa" misses digraphMap, then hits trigraphMap and yields UNITED_STATES; "canada"
        // misses both code maps and is found in nameMap. A two- or three-letter name such as "LAO"
        // is answered by the code maps first, and here they return the same instance.
        if((result = (CountryCode)digraphMap.get(key)) == null)
            if((result = (CountryCode)trigraphMap.get(key)) == null)
                result = (CountryCode)nameMap.get(key);

        return result;
    }
 
    /**
     * Shows all four values in the form CountryCode[CANADA,CA,CAN,124]; the constructor's
     * duplicate messages embed this text.
     */
    public String toString() {
        return new StringBuffer("CountryCode[").append(name).append(",").
            append(digraph).append(",").append(trigraph).
            append(",").append(number).append("]").toString();
    }
    
    /**
     * Command-line entry that only reports the version. With exactly one argument equal to
     * -version in any case, it prints fenronia.data.CountryCode version "7.0.5"; with any other
     * arguments it prints the usage line. Calling main initializes the class first, so every
     * constant is built and checked even though main only prints text, and a duplicate among them
     * would fail before anything is printed.
     */
    public static void main(String [] args) {
        if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
            System.out.println(new StringBuffer(CountryCode.class.getName()).
                append(" version \"").append(classVersion).append("\"").toString());
        else
            System.out.println(new StringBuffer("Usage: java ").
                append(CountryCode.class.getName()).append(" -version").toString());
    }

}
