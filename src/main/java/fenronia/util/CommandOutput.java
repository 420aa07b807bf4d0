package fenronia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/*--------------------------------------------------------------------------+
| This class represents the output of a command executed through the Java  |
| Runtime.                                                                  |
+--------------------------------------------------------------------------*/

public class CommandOutput
{
    /**
     * Version id
     */
    public final static String classVersion = "5.5";

    /*--------------------------------------------------------------------------+
    |                                 Members                                   |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | The actual command (tokenized).                                           |
    +--------------------------------------------------------------------------*/
    protected String[] command;

    /*--------------------------------------------------------------------------+
    | The exit value from the command's execution.                              |
    +--------------------------------------------------------------------------*/
    protected int exitValue;

    /*--------------------------------------------------------------------------+
    | A flag to indicate that the command output was interrupted.               |
    +--------------------------------------------------------------------------*/
    protected boolean interrupted;

    /*--------------------------------------------------------------------------+
    | The standard error output from the command's execution.                   |
    +--------------------------------------------------------------------------*/
    protected String stderr;

    /*--------------------------------------------------------------------------+
    | The standard output from the command's execution.                         |
    +--------------------------------------------------------------------------*/
    protected String stdout;

    /*--------------------------------------------------------------------------+
    |                               Constructors                                |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | Protected Constructor.                                                   |
    +--------------------------------------------------------------------------*/
    protected CommandOutput() {
        // The defaults keep the getters and toString usable on an interrupted result: empty
        // strings, never null.
        command = new String[0];
        exitValue = 0;
        interrupted = false;
        stderr = "";
        stdout = "";
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static CommandOutput get( String[] command )
        throws IOException {

        StringBuffer sb = new StringBuffer();
        CommandOutput output = new CommandOutput();
        output.command = command;
        // exec takes the array as the program plus its arguments, with no shell. An empty array
        // throws IndexOutOfBoundsException.
        Process proc = Runtime.getRuntime().exec(command);
        //-- Drain the error output alongside stdout so neither pipe can fill and stall the child.
        final BufferedReader errReader = new BufferedReader(new InputStreamReader(proc.
            getErrorStream()));
        final StringBuffer errSb = new StringBuffer();
        Thread errThread = new Thread() {
            public void run() {
                try {
                    for (String errLine = errReader.readLine(); errLine != null;
                        errLine = errReader.readLine()) {
                        errSb.append(errLine);
                        errSb.append('\n');
                    }
                }
                catch (IOException e) {
                }
                finally {
                    try {
                        errReader.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
        };
        errThread.start();
        //-- Read the output 
        BufferedReader reader = new BufferedReader(new InputStreamReader(proc.
            getInputStream()));
        String line;
        // stdout is read to end of stream before waitFor, so output larger than the pipe buffer
        // does not stall the child. It is decoded with the platform default charset. Every line
        // ends in '\n' whatever the original separator, and no output gives "".
        for (line = reader.readLine(); line != null; line = reader.readLine()) {
            sb.append(line);
            sb.append('\n');
        }
        // Closing the reader also closes the process's stdout stream.
        reader.close();
        output.stdout = sb.toString();
        try {
            proc.waitFor();
            errThread.join();
        }
        catch (InterruptedException e) {
            proc.destroy();
            // This returns early with exitValue still 0 and stderr still "", so callers must check
            // wasInterrupted before relying on either. The thread keeps its interrupt status.
            output.interrupted = true;
            Thread.currentThread().interrupt();
            return output;
        }
        //-- Get the exit value from the process.
        output.exitValue = proc.exitValue();
        //-- Read the error output 
        output.stderr = errSb.toString();
        return output;
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static CommandOutput get( String command )
        throws IOException {

        // The command is split on whitespace only (space, tab, newline, carriage return, form
        // feed). Quotes are not honoured, so one argument cannot contain spaces. A blank command
        // gives no tokens, and exec then throws.
        StringTokenizer tokenizer = new StringTokenizer(command);
        int numTokens = tokenizer.countTokens();
        String[] commandTokens = new String[numTokens];
        for (int i = 0; i < numTokens; i++) {
            commandTokens[i] = tokenizer.nextToken();
        }
        return get(commandTokens);
    }

    /*--------------------------------------------------------------------------+
    | Returns the exit value from the command we ran.                           |
    +--------------------------------------------------------------------------*/
    public final int getExitValue() { return exitValue; }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static int getExitValue( String[] command )
        throws IOException {

        // Each static helper runs the command afresh through get and returns one field. A command
        // interrupted before its exit has no exit value to give.
        CommandOutput output = get(command);
        if (output.wasInterrupted()) {
            throw new InterruptedIOException("Interrupted while waiting for the command");
        }
        return output.getExitValue();
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static int getExitValue( String command )
        throws IOException {

        CommandOutput output = get(command);
        if (output.wasInterrupted()) {
            throw new InterruptedIOException("Interrupted while waiting for the command");
        }
        return output.getExitValue();
    }

    /*--------------------------------------------------------------------------+
    | Returns the standard error output from the command we ran.                |
    +--------------------------------------------------------------------------*/
    public final String getStdErr() { return stderr; }

    /*--------------------------------------------------------------------------+
    | Returns the standard output from the command we ran.                      |
    +--------------------------------------------------------------------------*/
    public final String getStdOut() { return stdout; }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static String getStdOut( String[] command )
        throws IOException {

        return get(command).getStdOut();
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static String getStdOut( String command )
        throws IOException {

        return get(command).getStdOut();
    }

    /*--------------------------------------------------------------------------+
    | Returns the tokenized standard output from the command we ran.            |
    +--------------------------------------------------------------------------*/
    public String[] getTokenizedStdOut()
        throws IOException {

        // get and the constructor never leave stdout null.
        StringTokenizer tokenizer = new StringTokenizer(stdout);
        int numTokens = tokenizer.countTokens();
        String[] tokens = new String[numTokens];
        for (int i = 0; i < numTokens; i++) {
            tokens[i] = tokenizer.nextToken();
        }
        return tokens;
    }

    /*--------------------------------------------------------------------------+
    | Returns the tokenized standard output from the command we ran.            |
    +--------------------------------------------------------------------------*/
    public String[] getTokenizedStdOut( int[] whichTokens )
        throws IOException {

        if (stdout == null) {
            return new String[0];
        }
        // whichTokens holds 1-based positions in ascending order, so {2, 5} on "a b c d e f" gives
        // {"b", "e"}. A position not above the previous one gets the next unread token instead.
        int numTokens = whichTokens.length;
        String[] tokens = new String[numTokens];
        StringTokenizer tokenizer = new StringTokenizer(stdout);
        // whichTokens is 1-based:
        int index = 1;
        int tokenNum = 0;
        try {
            while (tokenNum < numTokens) {
                while (index < whichTokens[tokenNum]) {
                    tokenizer.nextToken();
                    index++;
                }
                tokens[tokenNum] = tokenizer.nextToken();
                tokenNum++;
                // After a token is taken, index names the position of the next unread token.
                index++;
            }
        }
        catch (NoSuchElementException e) {
            //-- Null out the rest
            for (int i = tokenNum; i < numTokens; i++) {
                tokens[i] = null;
            }
        }
        // Slots whose position lies past the end of stdout stay null, so {2, 9} on six tokens
        // gives {"b", null}.
        return tokens;
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static String[] getTokenizedStdOut( String[] command )
        throws IOException {

        return get(command).getTokenizedStdOut();
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static String[] getTokenizedStdOut( String command )
        throws IOException {

        return get(command).getTokenizedStdOut();
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static String[] getTokenizedStdOut( String[] command,
        int[] whichTokens )
        throws IOException {

        return get(command).getTokenizedStdOut(whichTokens);
    }

    /*--------------------------------------------------------------------------+
    | Executes a command (waiting for exit).  Blocks until execution is complete
    | .                                                                         |
    +--------------------------------------------------------------------------*/
    public static String[] getTokenizedStdOut( String command, int[] whichTokens )
        throws IOException {

        return get(command).getTokenizedStdOut(whichTokens);
    }

    /*--------------------------------------------------------------------------+
    | A String representation of the output.                                    |
    +--------------------------------------------------------------------------*/
    public String toString() {
        // Arguments are joined with single spaces, and stderr is printed before stdout.
        StringBuffer sb = new StringBuffer();
        sb.append("Command:     ");
        for (int i = 0; i < command.length; i++) {
            if (i > 0)
                sb.append(' ');
            sb.append(command[i]);
        }
        sb.append("\nExit value:  ");
        sb.append(exitValue);
        sb.append("\nInterrupted: ");
        sb.append(interrupted);
        sb.append("\nStdErr:\n");
        sb.append(stderr);
        sb.append("\n\nStdOut:\n");
        sb.append(stdout);
        return sb.toString();
    }

    /*--------------------------------------------------------------------------+
    | Returns true if the process was interrupted.                              |
    +--------------------------------------------------------------------------*/
    public boolean wasInterrupted() { return interrupted; }

    //=====================================
    // Version info
    //=====================================

    public static void main( String[] args ) {
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            // The Class is loaded on first use and cached in commandOutputClass.
            System.out.println((commandOutputClass == null
                ? (commandOutputClass = classForName("fenronia.util.CommandOutput"
                )) : commandOutputClass).getName() + " version \"" + classVersion + "\"");
        }
        else {
            System.out.println("Usage: java "
                + (commandOutputClass == null
                    ? (commandOutputClass = classForName("fenronia.util."
                        + "CommandOutput")).getName() : commandOutputClass.
                getName()) + " -version");
        }
    }

    /*--------------------------------------------------------------*/
    /*--             Cached (non-initializing) Classes            --*/
    /*--------------------------------------------------------------*/

    /*--------------------------------------------------------------*/
    /*-- fenronia.util.CommandOutput                                --*/
    /*--------------------------------------------------------------*/
    static Class commandOutputClass;

    /*--------------------------------------------------------------*/
    /*--             Class Creation from Name                     --*/
    /*--                                                          --*/
    /*-- Requires: Class name                                     --*/
    /*-- Results:  Class                                          --*/
    /*-- Effects:  Returns class created from name.               --*/
    /*--------------------------------------------------------------*/
    static Class classForName( String className ) {

        try {
            // ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers
            // need no catch.
            return ( Class.forName(className) );
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
