package istu.samsroad.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Reads a strings file of NAME=value lines, the form ResourceManagerTests writes, into the String
 * fields of ResourceConstants that have those names. Other lines are skipped.
 */
public class ResourceManager
{
	public ResourceManager()
	{
	}

	public void readResourceFile(File file) throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line;
		while ((line = reader.readLine()) != null)
		{
			int split = line.indexOf('=');
			if (split < 1)
			{
				continue;
			}
			try
			{
				Field field = ResourceConstants.class.getField(line.substring(0, split).trim());
				if (field.getType() == String.class)
				{
					field.set(null, line.substring(split + 1));
				}
			}
			catch (Exception e)
			{
				// not a String constant- skipped
			}
		}
		reader.close();
	}
}
