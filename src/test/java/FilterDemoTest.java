/*
 * Tests drive the filter end to end through one helper that writes an optional settings file and
 * an input file into a per-test temporary directory, then starts a child JVM on target/classes
 * with that directory as its working directory and the input file as standard input. Each test
 * compares the captured standard output with the expected text, and the helper also requires exit
 * status zero. The cases cover default layout, the three settings sources, their override order,
 * and rejection of bad values.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs {@code Filter_demo} as a user does: a child {@code java} process on the built classes, with
 * its own working directory, environment and standard input.
 */
class FilterDemoTest {
    @TempDir
    Path dir;

    /**
     * Runs the filter and returns its whole standard output.
     * @param props content of filter.properties, or null for no file
     * @param env CS336_* variables to set
     * @param input standard input
     * @param args command-line arguments
     */
    private String run(String props, Map<String, String> env, String input, String... args)
            throws IOException, InterruptedException {
        if (props != null) {
            Files.writeString(dir.resolve("filter.properties"), props);
        }
        Path in = Files.writeString(dir.resolve("in.txt"), input);
        // Four fixed slots come before the user arguments: the java binary, -cp, the classpath and
        // the main class.
        String[] command = new String[args.length + 4];
        command[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        command[1] = "-cp";
        // The relative path resolves against the test JVM's working directory, so it must be made
        // absolute before the child runs in the temp directory.
        command[2] = new File("target/classes").getAbsolutePath();
        command[3] = "Filter_demo";
        System.arraycopy(args, 0, command, 4, args.length);
        ProcessBuilder pb = new ProcessBuilder(command).directory(dir.toFile())
                .redirectInput(in.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT);
        // Inherited CS336_ variables are dropped so the host environment cannot leak settings into
        // a test; this must come before putAll.
        pb.environment().keySet().removeIf(k -> k.startsWith("CS336_"));
        pb.environment().putAll(env);
        Process p = pb.start();
        // Output is read fully before waitFor so the child cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        return out;
    }

    @Test
    void formatsThreeARowWithSeparatorsAndStopsAtNonNumber() throws Exception {
        assertEquals("          1          2          3\n"
                + "          4          5          6\n"
                + "          7  1,234,567        -42\n",
                run(null, Map.of(), "1 2 3 4 5 6 7 1234567 -42 x 9\n"));
        // A short last row still ends with a newline, even when the input has no final newline.
        assertEquals("          1          2          3\n          4\n", run(null, Map.of(), "1 2 3\n4"));
    }

    @Test
    void argumentsSetColumnsSpacingAndGroups() throws Exception {
        // With two columns, spacing 3 and groups of 3, a blank line follows every third number
        // even mid-row.
        assertEquals("   1   2\n   3\n\n   4   5\n   6\n\n   7\n",
                run(null, Map.of(), "1 2 3 4 5 6 7\n", "2", "3", "3"));
    }

    @Test
    void environmentSetsColumnsSpacingAndGroups() throws Exception {
        assertEquals("   1   2\n   3\n\n   4\n",
                run(null, Map.of("CS336_COLUMNS", "2", "CS336_SPACING", "3", "CS336_GROUPS", "3"),
                        "1 2 3 4"));
    }

    @Test
    void settingsFileSetsColumnsSpacingAndGroups() throws Exception {
        assertEquals("   1   2\n   3\n\n   4\n",
                run("columns=2\nspacing=3\ngroups=3\n", Map.of(), "1 2 3 4"));
    }

    @Test
    void groupsOfZeroTurnGroupingOff() throws Exception {
        assertEquals(" 1 2\n 3 4\n", run(null, Map.of(), "1 2 3 4", "2", "1", "0"));
    }

    @Test
    void laterSourcesOverrideEarlierOnes() throws Exception {
        String props = "columns=4\nspacing=2\ngroups=5\n";
        Map<String, String> env = Map.of("CS336_COLUMNS", "2", "CS336_SPACING", "1",
                "CS336_GROUPS", "3");
        // The environment beats the file: two columns, spacing 1, groups of 3.
        assertEquals(" 1 2\n 3\n\n 4 5\n", run(props, env, "1 2 3 4 5"));
        // Arguments beat both sources, and groups 0 removes the blank lines.
        assertEquals("  1  2  3  4\n  5\n", run(props, env, "1 2 3 4 5", "4", "2", "0"));
    }

    @Test
    void invalidOrOutOfRangeValuesKeepTheEarlierOne() throws Exception {
        String props = "columns=x\nspacing=2\ngroups=\n";
        // Every value here is rejected except spacing=2 from the file, so columns stay at three.
        assertEquals("  1  2  3\n  4\n", run(props,
                Map.of("CS336_COLUMNS", "0", "CS336_SPACING", "-1", "CS336_GROUPS", "y"),
                "1 2 3 4", "-1", "z", "-2"));
    }

    @Test
    void settingsFileValuesGetNoRangeCheck() throws Exception {
        // The file's columns=0 is accepted, and all four numbers share one row.
        assertEquals(" 1 2 3 4\n", run("columns=0\nspacing=1\n", Map.of(), "1 2 3 4"));
    }
}
