// Stand-in for the host client's configuration manager, which can't be had here.
package org.gudy.azureus2.core3.config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class COConfigurationManager
{
    private static final Properties parameters = new Properties();
    
    /**
     * Empty here, unlike the host client's, which sets up its configuration.
     */
    public static void preInitialise()
    {
    }
    
    public static void setParameter(String key, String value)
    {
        parameters.setProperty(key, value);
    }
    
    public static void save() throws IOException
    {
        try(OutputStream out = new FileOutputStream("config.properties"))
        {
            parameters.store(out, null);
        }
    }
}
