package fenronia.gui;

//==============================================================================
//
//	Description:	This interface describes methods and variables needed to
//                  permit a searchable data structure such as a text document.
//                  The specifics of matching search text to the data structure
//                  contents are left to the implementation.
//
//==============================================================================

public interface Searchable
{
    /**
     * Search for a match between a string supplied as the specified string
     * and a string making up (part of) the structure being searched.
     *
     * @param  findString     the string to search for.
     * @param  caseSensitive  true if the search is to be case sensitive and false if not.
     * @param  wholeWords     true if only whole word matches are to be considered.
     * @param  searchBackward true if the search is to progress backward, false for forward.
     * @param  resetPosition  true if the search is to start from the beginning, false if not.
     *
     * @return  true if a match to the search string is found, false if not.
     */

    public boolean find(String findString, boolean caseSensitive,
        boolean wholeWords, boolean searchBackward, boolean resetPosition);
}
