package fenronia.config;

import java.io.Serializable;

/**
 * Simple extension to line parser that adds line continuity and comment
 * notification. This extension allows the configuration system to handle
 * complex line-oriented document structures.
 * 
 */

public interface MultiLineParser
    extends
    LineParser,
    Serializable
{
    /**
    * Class version information
    */
    public static final String classVersion = "4.0";

    /**
     * Called before parse is called to return a line that should be
     * concatenated with the current line being parsed due to the previous line
     * indicating it should continue.
     * 
     * @param line
     *            raw input line that should be trimmed and returned for
     *            concatenation
     */
    public String getContinued(String line);

    /**
     * Allows the parser to inform the configuration subsystem that a line is a
     * comment and is to be ignored. Comment lines are lines that do not contain
     * part of or generate a value and allows the parser to tell the
     * configuration subsystem that the line is to be totally ignored. Normally,
     * this type of behavior is implemented through parser concatenation or
     * escaped comment characters, but this interface allows the caller to
     * explicitly inform the configuration subsystem that the line is a comment.
     * Failure to indicate comments to the configuration system may result in
     * the line being parsed with a null value being returned.
     * 
     * @param line
     *            line of input that may be a comment.
     */
    public boolean isComment(String line);

    /**
     * Allows the parser to refuse the line from being used to generate a value.
     * Returning true from this method indicates that the next line should be
     * concatenated to the current and the resulting line of text passed to the
     * parsers parse method.
     * 
     * @param line
     *            line of configuration data containing potentially more
     *            configuration information
     */
    public boolean isContinued(String line);
}
