package fenronia.gui;

/**
* Defines general gui constants used by multiple classes.
*/
public interface GUIConstants {

// Default classification label visibility policy.
public int DEFAULT_CLASSIFICATION_VISIBILITY = -1;

// Classification label visibility policy: top label always visible.
public int TOP_CLASSIFICATION_VISIBLE_ALWAYS = 0;

// Classification label visibility policy: top label visible if classified.
public int TOP_CLASSIFICATION_VISIBLE_IF_CLASSIFIED = 1;

// Classification label visibility policy: top and bottom labels always visible.
public int BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS = 2;

// Classification label visibility policy: top and bottom labels visible if classified.
public int BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED = 3;

// Indicates the base window classification visibility policy.
public int BASE_WINDOW_CLASSIFICATION_VISIBILITY_POLICY = DEFAULT_CLASSIFICATION_VISIBILITY;

// Dynamic classification: default setting.
public int DYNAMIC_CLASSIFICATION_DEFAULT = -1;

// Dynamic classification: off.
public int DYNAMIC_CLASSIFICATION_OFF = 0;

// Dynamic classification: on.
public int DYNAMIC_CLASSIFICATION_ON = 1;

// Default format style.
public int FORMAT_DEFAULT = -1;

// Defines a format style.
public int FORMAT_ABBREVIATION = 0;

// Defines a format style.
public int FORMAT_TITLE = 1;

// The constants below have the same values as the GridBagConstraints
// constants of the same name.

public int RELATIVE = -1;

/**
 * REMAINDER and NONE both hold 0 but belong to different fields: gridwidth or gridheight versus
 * fill.
 */
public int REMAINDER = 0;

public int NONE = 0;

/**
 * The fill values run from 0 to 3. Changing any of them breaks code that passes these where
 * GridBagConstraints expects its own values.
 */
public int BOTH = 1;

public int HORIZONTAL = 2;

public int VERTICAL = 3;

/**
 * The anchor values 10 to 18 run clockwise from NORTH at 11, and the underscored names are aliases
 * with the same numbers.
 */
public int CENTER = 10;

public int NORTH = 11;

public int NORTHEAST = 12;

public int NORTH_EAST = 12;

public int EAST = 13;

public int SOUTHEAST = 14;

public int SOUTH_EAST = 14;

public int SOUTH = 15;

public int SOUTHWEST = 16;

public int SOUTH_WEST = 16;

public int WEST = 17;

public int NORTHWEST = 18;

public int NORTH_WEST = 18;

}
