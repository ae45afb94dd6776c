/*
 * Starts the client from a portable layout. It first checks that the client jar exists in one of
 * two locations and that the two client classes load, and exits with -1 if not. It then reads
 * Path.properties, copies each entry into the configuration manager after pre-initialisation,
 * saves the configuration, and passes the arguments to the client's main method.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.gudy.azureus2.core3.config.COConfigurationManager;
import org.gudy.azureus2.ui.common.Main;

public class PortableMain
{
    private static class PropertyReader
    {
        private Properties properties = null;
        private InputStream inputStream = null;
        
        public void clear()
        {
        	// Each step swallows its own exception, so clearing still completes on a half-built
        	// reader, such as one whose stream was never opened.
        	try
        	{
        		properties.clear();
        	}
        	catch(Exception e)
        	{
        	}
        	
        	try
        	{
        		inputStream.close();
        	}
        	catch(Exception e)
        	{
        	}
        	
        	properties = null;
        	inputStream = null;
        }
        
        public PropertyReader(String fileName)
        {
            properties = new Properties();
            inputStream = ClassLoader.getSystemResourceAsStream(fileName);
            try
            {
                // If the name is not found on the classpath, it is read as a file relative to the
                // working directory.
                if(null == inputStream)
                    inputStream = new FileInputStream(fileName);
                properties.load(inputStream);
            }
            catch(Exception e)
            {
            	clear();
                System.exit(-1);
            }
        }
    }
    
    public static void main(String[] args) throws Exception
    {
        check();
        
        // Parameters are set only after pre-initialisation, and they are saved before the client
        // starts.
        COConfigurationManager.preInitialise();
        
        PropertyReader reader = new PropertyReader("Path.properties");
        for(Map.Entry entry : reader.properties.entrySet())
            COConfigurationManager.setParameter((String)entry.getKey(), (String)entry.getValue());
        reader.clear();
        
        COConfigurationManager.save();
        
        Main.main(args);
    }
    
    private static void check()
    {
        try
        {
            // Either jar path is enough to pass the check.
            if(!(new File("Azureus2.jar").exists() || new File("Vuze.app/Contents/Resources/Java/Azureus2.jar").exists()))
                throw new Exception();
            Class.forName("org.gudy.azureus2.core3.config.COConfigurationManager");
            Class.forName("org.gudy.azureus2.ui.common.Main");
        }
        catch(Throwable e)
        {
            System.exit(-1);
        }
    }
}
