/*
 * Walks a folder tree from the first argument and reads each .properties file whose parent folder
 * is en-us or ja-jp, adding each line's key to one set per locale. The sets, path and locale are
 * fields shared by the whole walk. A key repeated in any files of one locale, or within one file,
 * counts. The first repeat prints the key, locale and path and ends the run with
 * DuplicateKeyException.
 */
package GarneZo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.StringTokenizer;

public class  SearchForDuplicates
{
	
	HashSet<String> en_hs;
	HashSet<String> jp_hs;
	int i;
	String strPath, strloc_name;
	static  int cnt;
	
	ArrayList<String> directoriesToIgnore = new ArrayList<String>();
	

	public static void main(String[] args) throws Exception
	{
		try
		{
		SearchForDuplicates obj= new SearchForDuplicates();
		File dir = new File(args[0]);
		File[] firstLevelFiles = dir.listFiles();
		// listFiles returns null when the path is not a readable directory.
		if(firstLevelFiles == null)
			throw new FileNotFoundException(args[0] + " is not a folder");
		obj.iterateFiles(firstLevelFiles);
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	SearchForDuplicates()
	{
		this.en_hs = new HashSet<String>();
		this.jp_hs = new HashSet<String>();
		this.i= 1;
		directoriesToIgnore.add("deploy");
		directoriesToIgnore.add("deployApp");
		directoriesToIgnore.add("runtime");
		directoriesToIgnore.add("CVS");
		directoriesToIgnore.add("src");
		directoriesToIgnore.add("tools");
		directoriesToIgnore.add("web");
	}
		
	public int iterateFiles(File[] files) throws Exception
	{
		int flag=0;
		for (File file : files) 
		{
			
				if (file.isDirectory()) 
				{
					// Names are matched exactly and skipped at any depth.
					if(!directoriesToIgnore.contains(file.getName()))
					{
						iterateFiles(file.listFiles()); 
					}
			    } 
				else 
				{
					if(file.getName().endsWith(".properties") && (file.getParentFile().getName().equals("en-us") || file.getParentFile().getName().equals("ja-jp") ))
					{
						cnt++;
						// Both fields must be set before getFileAccess, which picks the set by
						// strloc_name; populateHashSet prints both on a duplicate.
						strPath =  (file.getAbsolutePath());
						strloc_name =  file.getParentFile().getName();			
						
						flag=getFileAccess(strPath);
											
					}
			    }
		}
		// Result of the last file read, which is 0, since a duplicate throws instead.
		return flag;
	}
	
	public int getFileAccess( String strPath)throws Exception
	{
		String strLine;
		int flag=0;
		FileInputStream fstream = new FileInputStream(strPath); // Input Stream
		DataInputStream in = new DataInputStream(fstream); // Pass input stream to data input stream
		BufferedReader br = new BufferedReader(new  InputStreamReader(in)); 
		try
		{
		while ((strLine = br.readLine()) != null)
		{ 
			// A file in an "en-us" folder uses the English set, one in "ja-jp" the Japanese set.
			if(strloc_name.equals("en-us"))
				flag=populateHashSet( strLine, this.en_hs);
			else			
				flag=populateHashSet( strLine, this.jp_hs);
		}
		}
		finally
		{
		// The finally block closes the streams even when a duplicate throws mid-file.
		br.close();
		in.close();
		fstream.close();
		}
		return flag;
	}
	public int populateHashSet(String strLine, HashSet<String> hs) throws Exception 
	{	
		// Lines whose trimmed form starts with '#' are skipped. An empty or blank line yields no
		// tokens and adds nothing.
		if(!(strLine.trim()).startsWith("#"))
		{
			StringTokenizer st= new StringTokenizer(strLine.trim(),"=" );
			
			while(st.hasMoreElements())
			{	
				String s=st.nextToken().trim();
				
				// i starts at 1 and this branch returns or throws before i++, so the key is each
				// line's trimmed text before its first '='; for "title = A=B" it is "title".
				if(i%2!=0)
				{
					if(hs.contains(s))
					{
						System.out.println("Key already exists \nEXCEPTION OCCURED IN:\n");
						System.out.println("KEY : "+s+"\nLOCALE : "+strloc_name+ "\nFILE LOCATION : "+strPath+"\n");
						// Propagates through the recursion and main, stopping the walk.
						throw new DuplicateKeyException("key already exists");
					}
					else
					{
						hs.add(s);
						return 0;
					}
				}
				i++;
			}	
		}
		return 0;	
	}	
}
