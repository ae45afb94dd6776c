/*
 * Tests PortableMain by launching it as a separate JVM inside a fresh temporary folder, then
 * checking its exit code, the config.properties written by the stub configuration manager and the
 * arguments the stub Main echoes to the captured output.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PortableMainTest
{
    /**
     * The built stub jar, resolved against the test's working directory; it is copied into each
     * portable folder and also put on the child classpath.
     */
    private static final Path JAR = Paths.get("stubs/target/Azureus2.jar").toAbsolutePath();
    
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Folder of the latest run, which the tests read after run returns.
     */
    private Path dir;
    
    // Starts PortableMain in a new portable folder holding the jar at jarPath and the given settings.
    private int run(String jarPath, String settings, String... args) throws Exception
    {
        dir = tmp.newFolder().toPath();
        if(jarPath != null)
        {
            Files.createDirectories(dir.resolve(jarPath).getParent());
            Files.copy(JAR, dir.resolve(jarPath));
        }
        if(settings != null)
            Files.write(dir.resolve("Path.properties"), settings.getBytes());
        // Four fixed slots come first (java binary, -cp, classpath, main class), so the caller's
        // args start at index 4.
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = new File("target/classes").getAbsolutePath() + File.pathSeparator + JAR;
        cmd[3] = "PortableMain";
        System.arraycopy(args, 0, cmd, 4, args.length);
        // The portable folder is the working directory, so relative files such as
        // config.properties land there; waitFor blocks until exit.
        return new ProcessBuilder(cmd).directory(dir.toFile()).redirectOutput(dir.resolve("out").toFile()).start().waitFor();
    }
    
    @Test
    public void storesSettingsAndStartsHost() throws Exception
    {
        assertEquals(0, run("Azureus2.jar", "a=1\nb=x/y\n", "--ui=console", "z"));
        Properties saved = new Properties();
        try(FileReader in = new FileReader(dir.resolve("config.properties").toFile()))
        {
            saved.load(in);
        }
        // TreeMap sorts the keys, so the comparison does not depend on Properties iteration order.
        assertEquals("{a=1, b=x/y}", new TreeMap<>(saved).toString());
        assertEquals("--ui=console z", new String(Files.readAllBytes(dir.resolve("out"))).trim());
    }
    
    @Test
    public void exitsWithoutJarOrSettingsAndAcceptsBundleJar() throws Exception
    {
        // Missing settings or a missing jar each give exit code 255, while the app-bundle jar path
        // is accepted.
        assertEquals(255, run(null, "a=1"));
        assertEquals(255, run("Azureus2.jar", null));
        assertEquals(0, run("Vuze.app/Contents/Resources/Java/Azureus2.jar", "a=1"));
    }
}
