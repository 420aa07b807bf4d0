/*
 * Prints a fixed greeting line to standard output.
 */
package fenronia;

public class App 
{
    public static void main( String[] args )
    {
        System.out.println( "Hello World!" );
    }
}
