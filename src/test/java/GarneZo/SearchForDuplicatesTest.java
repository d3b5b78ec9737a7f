/*
 * JUnit tests that build folders of properties files under a temporary root and run
 * SearchForDuplicates.main on it. They expect DuplicateKeyException or FileNotFoundException on
 * bad input, and normal completion otherwise.
 */
package GarneZo;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import com.sun.management.UnixOperatingSystemMXBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchForDuplicatesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(String path, String text) throws Exception
	{
		File file = new File(tmp.getRoot(), path);
		// Creates the nested locale folders that each test path names.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private void search() throws Exception
	{
		SearchForDuplicates.main(new String[] { tmp.getRoot().getPath() });
	}

	@Test
	public void findsKeyRepeatedAcrossFilesOfOneLocale() throws Exception
	{
		// Comments, blank and whitespace-only lines mix with keys here, and ja-jp reuses the same
		// keys, so this first search must pass.
		write("app/en-us/a.properties", "# title\n\nkey1=One\n  \nkey2=Two\n \n");
		write("app/ja-jp/a.properties", "# title\n\nkey1=Ichi\nkey2=Ni\n");
		search();
		// key2 now appears in two en-us files, which must raise the exception.
		write("app/en-us/b.properties", "key3=Three\nkey2=Again\n");
		assertThrows(DuplicateKeyException.class, this::search);
		// The cast only succeeds on JVMs exposing the Unix bean.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		assertThrows(DuplicateKeyException.class, this::search);
		// An equal count after a failing search shows files are closed even when the exception is
		// thrown.
		assertEquals(open, os.getOpenFileDescriptorCount());
	}

	@Test
	public void reportsAFolderThatCannotBeListed() throws Exception
	{
		String[] args = { new File(tmp.getRoot(), "none").getPath() };
		assertThrows(FileNotFoundException.class, () -> SearchForDuplicates.main(args));
	}

	@Test
	public void ignoresSkippedFoldersOtherFilesAndComments() throws Exception
	{
		// Every file repeats a key, yet the test passes only if none of these is reported.
		write("src/en-us/a.properties", "key=1\nkey=2\n");
		write("app/deploy/ja-jp/a.properties", "key=1\nkey=2\n");
		write("app/a.properties", "key=1\nkey=2\n");
		write("app/en-us/texts/a.properties", "key=1\nkey=2\n");
		write("app/en-us/a.txt", "key=1\nkey=2\n");
		write("app/ja-jp/a.properties", "#key=1\n  #key=2\nkey=3\n");
		search();
	}

	@Test
	public void keepsLocalesApartWhateverTheFolderAbove() throws Exception
	{
		write("en-us-texts/en-us/a.properties", "key=One\n");
		write("en-us-texts/ja-jp/a.properties", "key=Ichi\n");
		search();
	}
}
