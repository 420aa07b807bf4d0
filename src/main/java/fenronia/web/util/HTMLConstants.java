/*
 * Collects the names of HTML tags and attributes, and some common attribute values, as string
 * constants in an interface, along with a version string and a NEWLINE read from the
 * "line.separator" system property (falling back to "\n"). Interface fields are implicitly public,
 * static and final. A class can therefore implement the interface and use these names unqualified,
 * or refer to them as HTMLConstants.NAME. Nothing here holds mutable state or needs calls in any
 * order.
 */
package fenronia.web.util;

/**
 * Every field except NEWLINE is a compile-time constant, so the compiler copies its value into
 * each class that uses it, and changing a value here means recompiling those classes too. NEWLINE
 * is set from the system property when the interface is initialized, so it can differ from one JVM
 * to another.
 */
public interface HTMLConstants {
	/**
	 * A class that implements this interface and declares its own classVersion hides this one. A
	 * class that inherits classVersion from two interfaces cannot refer to it by simple name
	 * without a compile error.
	 */
	public static final String classVersion = "2.1";

  /***************************************************************************
   * Constants
   */
  public static final String NEWLINE = System.getProperty("line.separator", "\n");
  
  //HTML tag and attribute names and values
  public static final String A = "a";
  public static final String ABBR = "abbr";
  public static final String ACCESS = "access";
  public static final String ACCESSKEY = "accesskey";
  /**
   * Java identifiers cannot contain '-', so the hyphen in the attribute name becomes an underscore
   * in the field name; HTTP_EQUIV does the same.
   */
  public static final String ACCEPT_CHARSET = "accept-charset";
  public static final String ACRONYM = "acronym";
  public static final String ACTION = "action";
  public static final String ADDRESS = "address";
  public static final String ALIGN = "align";
  public static final String ALINK = "alink";
  public static final String ALT = "alt";
  public static final String ARCHIVE = "archive";
  public static final String AREA = "area";
  public static final String AXIS = "axis";
  public static final String B = "b";
  public static final String BACKGROUND = "background";
  public static final String BASE = "base";
  public static final String BDO = "bdo";
  public static final String BEHAVIOR = "behavior";
  public static final String BGCOLOR = "bgcolor";
  public static final String BGPROPERTIES = "bgproperties";
  public static final String BIG = "big";
  public static final String BLOCKQUOTE = "blockquote";
  public static final String BODY = "body";
  public static final String BORDER = "border";
  public static final String BOTTOM = "bottom";
  public static final String BR = "br";
  public static final String BUTTON = "button";
  public static final String CAPTION = "caption";
  public static final String CELLPADDING = "cellpadding";
  public static final String CELLSPACING = "cellspacing";
  /**
   * This value is both the legacy center tag and an alignment value, like LEFT, RIGHT, TOP, BOTTOM
   * and MIDDLE.
   */
  public static final String CENTER = "center";
  public static final String CHALLENGE = "challenge";
  public static final String CHAR = "char";
  public static final String CHAROFF = "charoff";
  public static final String CHARSET = "charset";
  /**
   * Unlike most of the tag and attribute names around it, this is a value for an input element's
   * type attribute, as are FILE, HIDDEN, IMAGE, PASSWORD, RADIO, RESET, SUBMIT and TEXT.
   */
  public static final String CHECKBOX = "checkbox";
  public static final String CHECKED = "checked";
  public static final String CITE = "cite";
  public static final String CLASS = "class";
  public static final String CLASSID = "classid";
  public static final String CLASSNAME = "classname";
  public static final String CLEAR = "clear";
  public static final String CODE = "code";
  public static final String CODEBASE = "codebase";
  public static final String CODETYPE = "codetype";
  public static final String COL = "col";
  public static final String COLGROUP = "colgroup";
  public static final String COLOR = "color";
  public static final String COLS = "cols";
  public static final String COLSPAN = "colspan";
  public static final String COMPACT = "compact";
  public static final String CONTENT = "content";
  public static final String CONTROLS = "controls";
  public static final String COORDS = "coords";
  public static final String DATA = "data";
  public static final String DATETIME = "datetime";
  public static final String DD = "dd";
  public static final String DECLARE = "declare";
  public static final String DEFER = "defer";
  public static final String DEL = "del";
  public static final String DIR = "dir";
  public static final String DFN = "dfn";
  public static final String DIRECTION = "direction";
  public static final String DISABLED = "disabled";
  public static final String DIV = "div";
  public static final String DL = "dl";
  public static final String DT = "dt";
  public static final String DYNSRC ="dynsrc";
  public static final String EM = "em";
  public static final String EMBED = "embed";
  public static final String ENCTYPE = "enctype";
  public static final String FACE = "face";
  /**
   * TRUE and FALSE are strings meant for attribute values, not Java booleans, so compare them with
   * equals rather than ==.
   */
  public static final String FALSE = "false";
  public static final String FIELDSET = "fieldset";
  public static final String FILE = "file";
  public static final String FONT = "font";
  public static final String FOR = "for";
  public static final String FORM = "form";
  public static final String FRAME = "frame";
  public static final String FRAMEBORDER  = "frameborder";
  public static final String FRAMESET = "frameset";
  /**
   * This one is uppercase, unlike most values here, matching how the HTTP method is written in a
   * request. HTML reads the form method attribute without regard to case, so this spelling works
   * in markup.
   */
  public static final String GET = "GET";
  public static final String H1 = "h1";
  public static final String H2 = "h2";
  public static final String H3 = "h3";
  public static final String H4 = "h4";
  public static final String H5 = "h5";
  public static final String H6 = "h6";
  public static final String HEAD = "head";
  public static final String HEIGHT = "height";
  public static final String HIDDEN = "hidden";
  public static final String HR = "hr";
  public static final String HREF = "href";
  public static final String HREFLANG = "hreflang";
  public static final String HSPACE = "hspace";
  public static final String HTML = "html";
  /**
   * The hyphen in the attribute name is replaced by an underscore, because Java field names cannot
   * contain '-'.
   */
  public static final String HTTP_EQUIV = "http-equiv";
  public static final String I = "i";
  public static final String ID = "id";
  public static final String IFRAME = "iframe";
  public static final String IMG = "img";
  public static final String IMAGE = "image";
  public static final String INPUT = "input";
  public static final String INS = "ins";
  public static final String ISMAP = "ismap";
  /**
   * This value is mixed case, so an exact comparison against a lowercase "javascript" read from
   * input fails; use equalsIgnoreCase when matching.
   */
  public static final String JAVASCRIPT = "JavaScript";
  public static final String KBD = "kbd";
  public static final String LABEL = "label";
  public static final String LANG = "lang";
  public static final String LANGUAGE = "language";
  public static final String LEFT = "left";
  public static final String LEFTMARGIN = "leftmargin";
  public static final String LEGEND = "legend";
  public static final String LI = "li";
  public static final String LINK = "link";
  public static final String LISTING = "listing";
  public static final String LONGDESC = "longdesc";
  public static final String LOWSRC = "lowsrc";
  public static final String MAP = "map";
  public static final String MARGINHEIGHT = "marginheight";
  public static final String MARGINWIDTH  = "marginwidth";
  public static final String MAXLENGTH = "maxlength";
  public static final String MEDIA = "media";
  public static final String META = "meta";
  public static final String METHOD = "method";
  public static final String MIDDLE = "middle";
  public static final String MULTIPLE = "multiple";
  public static final String N = "n";
  public static final String NAME = "name";
  public static final String NOFRAMES = "noframes";
  public static final String NOHREF = "nohref";
  public static final String NORESIZE = "noresize";
  public static final String NOSCRIPT = "noscript";
  public static final String NOSHADE = "noshade";
  public static final String NOTAB = "notab";
  public static final String NOWRAP = "nowrap";
  public static final String OBJECT = "object";
  public static final String OFF = "off";
  public static final String OL = "ol";
  /**
   * The event-handler attribute names from here through ONUNLOAD are all lowercase, which both
   * HTML, with its case-insensitive attribute names, and XHTML, which needs lowercase, accept.
   */
  public static final String ONABORT = "onabort";
  public static final String ONBLUR = "onblur";
  public static final String ONCHANGE = "onchange";
  public static final String ONCLICK = "onclick";
  public static final String ONDBLCLICK = "ondblclick";
  public static final String ONERROR = "onerror";
  public static final String ONFOCUS = "onfocus";
  public static final String ONKEYDOWN = "onkeydown";
  public static final String ONKEYPRESS = "onkeypress";
  public static final String ONKEYUP = "onkeyup";
  public static final String ONLOAD = "onload";
  public static final String ONMOUSEDOWN = "onmousedown";
  public static final String ONMOUSEMOVE = "onmousemove";
  public static final String ONMOUSEOUT = "onmouseout";
  public static final String ONMOUSEOVER = "onmouseover";
  public static final String ONMOUSEUP = "onmouseup";
  public static final String ONRESET = "onreset";
  public static final String ONSELECT = "onselect";
  public static final String ONSUBMIT = "onsubmit";
  public static final String ONUNLOAD = "onunload";
  public static final String OPTION = "option";
  public static final String OPTGROUP = "optgroup";
  public static final String P = "p";
  public static final String PARAM = "param";
  public static final String PASSWORD = "password";
  public static final String PHYSICAL = "physical";
  public static final String PLAINTEXT = "plaintext";
  /**
   * Like GET, this value is uppercase to match the HTTP method name, not the lowercase convention
   * of the other values.
   */
  public static final String POST = "POST";
  public static final String PRE = "pre";
  public static final String PROFILE = "profile";
  public static final String PROMPT = "prompt";
  public static final String Q = "q";
  public static final String RADIO = "radio";
  public static final String READONLY = "readonly";
  public static final String REL = "rel";
  public static final String RESET = "reset";
  public static final String REV = "rev";
  public static final String RIGHT = "right";
  public static final String ROWS = "rows";
  public static final String ROWSPAN = "rowspan";
  public static final String RULES = "rules";
  public static final String SAMP = "samp";
  public static final String SCHEME = "scheme";
  public static final String SCOPE = "scope";
  public static final String SCRIPT = "script";
  public static final String SCROLLAMOUNT = "scrollamount";
  public static final String SCROLLDELAY = "scrolldelay";
  public static final String SCROLLING = "scrolling";
  public static final String SELECT = "select";
  public static final String SELECTED = "selected";
  public static final String SHAPE = "shape";
  public static final String SHAPES = "shapes";
  public static final String SIZE = "size";
  public static final String SMALL  = "small";
  public static final String SPAN = "span";
  public static final String SRC = "src";
  public static final String STANDBY = "standby";
  public static final String START = "start";
  public static final String STRONG = "strong";
  public static final String STYLE = "style";
  public static final String SUB = "sub";
  public static final String SUBMIT  = "submit";
  public static final String SUMMARY = "summary";
  public static final String SUP = "sup";
  public static final String TABINDEX = "tabindex";
  public static final String TABLE = "table";
  public static final String TABORDER = "taborder";
  public static final String TARGET = "target";
  public static final String TBODY = "tbody";
  public static final String TD = "td";
  public static final String TEXT = "text";
  public static final String TEXTAREA = "textarea";
  public static final String TFOOT = "tfoot";
  public static final String TH = "th";
  public static final String THEAD = "thead";
  public static final String TITLE = "title";
  public static final String TOP = "top";
  public static final String TOPMARGIN = "topmargin";
  public static final String TR = "tr";
  /**
   * Paired with FALSE; this is the literal string "true" for use as an attribute value.
   */
  public static final String TRUE = "true";
  public static final String TT = "tt";
  public static final String TYPE = "type";
  public static final String UL = "ul";
  public static final String UNITS ="units";
  public static final String USEMAP = "usemap";
  public static final String VALIGN  = "valign";
  public static final String VALUE = "value";
  public static final String VALUETYPE  ="valuetype";
  public static final String VAR = "var";
  public static final String VERSION ="version";
  public static final String VIRTUAL = "virtual";
  public static final String VLINK = "vlink";
  public static final String VSPACE = "vspace";
  public static final String WIDTH = "width";
  public static final String WRAP = "wrap";
  /**
   * The last entry. Field names must be unique within the interface, so adding a constant whose
   * name already exists fails to compile, while two differently named fields may share a value.
   */
  public static final String XMP = "xmp";
  
}
