import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Scanner;

/**
 * LIVE FILTER CODE.
 */
public final class NumberColumns {
    /**
     * Filter the input into a column format given in the command line.
     * @param args The command line arguments.
     */
    public static void printInColumns(String[] args) {
        Scanner sc = new Scanner(System.in);
        int itemsPerRow = 3;
        int printWidth = 10;
        int groupSize = 0;
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(new File("filter.properties"))) {
            // Settings are applied in three passes: file, then environment, then arguments. Each
            // later pass overrides the earlier ones, so the order matters.
            props.load(in);
            String columnsPropertyString = props.getProperty("columns"),
                    spacingPropertyString = props.getProperty("spacing"),
                    groupsPropertyString = props.getProperty("groups");
            if (columnsPropertyString != null) {
                try {
                    // Values from the file are taken without the range checks that the environment
                    // and argument passes apply.
                    itemsPerRow = Integer.parseInt(columnsPropertyString);
                } catch (Exception e) {
                    //throw away the exception; itemsPerRow remains unchanged.
                }
            }
            if (spacingPropertyString != null) {
                try {
                    printWidth = Integer.parseInt(spacingPropertyString);
                } catch (Exception e) {
                    //throw away the exception; printWidth remains unchanged.
                }
            }
            if (groupsPropertyString != null) {
                try {
                    groupSize = Integer.parseInt(groupsPropertyString);
                } catch (Exception e) {
                    //throw away the exception; groupSize remains unchanged.
                }
            }
        } catch (FileNotFoundException e) {
            //this is fine, since properties are optional
        } catch (IOException e) {
            // A missing file is skipped, but any other read failure ends the program with status
            // -1.
            e.printStackTrace(System.err);
            System.exit(-1);
        }
        String colStr = null, spcStr = null, gpStr = null;
        if (null != (colStr = System.getenv("CS336_COLUMNS"))) {
            int cols = -1;
            try {
                cols = Integer.parseInt(colStr);
            } catch (Exception e) {
                //discard the exception.
            }
            // Columns must be at least 1. Spacing and groups accept 0.
            if (cols > 0) {
                itemsPerRow = cols;
            }
        }
        if (null != (spcStr = System.getenv("CS336_SPACING"))) {
            int spc = -1;
            try {
                spc = Integer.parseInt(spcStr);
            } catch (Exception e) {
                //discard the exception.
            }
            if (spc >= 0) {
                printWidth = spc;
            }
        }
        if (null != (gpStr = System.getenv("CS336_GROUPS"))) {
            int gps = -1;
            try {
                gps = Integer.parseInt(gpStr);
            } catch (Exception e) {
                //discard the exception.
            }
            // A group size of 0 turns grouping off. groupAccum is at least 1 when it is compared,
            // so it never equals 0.
            if (gps >= 0) {
                groupSize = gps;
            }
        }
        if (args.length > 0) {
            int cols = -1;
            try {
                cols = Integer.parseInt(args[0]);
            } catch (Exception e) {
                //discard the exception.
            }
            if (cols > 0) {
                itemsPerRow = cols;
            }
        }
        if (args.length > 1) {
            int spc = -1;
            try {
                spc = Integer.parseInt(args[1]);
            } catch (Exception e) {
                //discard the exception.
            }
            if (spc >= 0) {
                printWidth = spc;
            }
        }
        if (args.length > 2) {
            int gps = -1;
            try {
                gps = Integer.parseInt(args[2]);
            } catch (Exception e) {
                //discard the exception.
            }
            if (gps >= 0) {
                groupSize = gps;
            }
        }

        int itemsInRow = 0;
        int groupAccum = 0;
        // Reading stops at the first token that is not a long, or at end of input.
        while (sc.hasNextLong()) {
            long next = sc.nextLong();
            // The extra 1 keeps at least one space between numbers, and the comma flag adds digit
            // separators. With spacing 10, "%,11d" prints 1234567 as "  1,234,567".
            System.out.printf("%," + (printWidth + 1) + "d", next);
            ++itemsInRow;
            ++groupAccum;
            // A group break wins over a row break and also starts a new row. This gives a blank
            // line between groups.
            if (groupAccum == groupSize) {
                System.out.printf("\n\n");
                groupAccum = 0;
                itemsInRow = 0;
            } else if (itemsInRow == itemsPerRow) {
                System.out.printf("\n");
                itemsInRow = 0;
            }
        }
        // Prints a final newline only when the last row is partly filled, so the output never ends
        // with a doubled newline.
        if (itemsInRow != 0) {
            System.out.printf("\n");
        }
    }
}
//END LIVE FILTER CODE
