/**
 * Entry point that passes command-line arguments to the stdin number-column printer.
 */
public class Filter_demo {
    
    public static void main(String[] args) {
        // Optional arguments, in order: columns, spacing, group size.
        NumberColumns.printInColumns(args);
    }
    
}
