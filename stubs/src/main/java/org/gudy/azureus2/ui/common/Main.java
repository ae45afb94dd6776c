// Stand-in for the host client's entry point, which can't be had here.
package org.gudy.azureus2.ui.common;

public class Main
{
    /**
     * Only prints the arguments; the real entry point starts the client.
     */
    public static void main(String[] args)
    {
        System.out.println(String.join(" ", args));
    }
}
