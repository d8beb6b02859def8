package alririo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * Loads the classes that a script names: exits (`java ClassName`), plug-in elements and
 * compiled scripts. A class is taken from the class path, else from the file name + ".class",
 * relative to the current folder or absolute; a name with a folder in it, such as en_US/Name
 * or /dir/Name, is always read from its file.
 */
public class XClassLoader extends ClassLoader {

	// classes read from files, by the name they were asked for
	private Hashtable fileClasses = new Hashtable();

	public XClassLoader() {
		// the loader of the viewer's own classes, so that a loaded exit sees SmartGuideExit
		super(XClassLoader.class.getClassLoader());
	}

	/**
	 * @return a new instance of the class made with its no-argument constructor, null when it
	 * cannot be made
	 */
	public Object getInstance(String className) throws ClassNotFoundException {
		Class theClass = loadClass(className);

		try {
			// Any failure to make the instance (no no-argument constructor, an abstract class, a
			// throwing constructor) is printed and gives null rather than an exception.
			return theClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			System.err.println(e);
			return null;
		}
	}

	public Class loadClass(String name) throws ClassNotFoundException {
		// A name holding '/' or the platform's separator skips the parent loader and is always
		// read from its file, so en_US/Name is found even when a class called Name is on the class
		// path.
		if (name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0)
			return findClass(name);

		return super.loadClass(name);
	}

	/**
	 * Reads the class from the file name + ".class"; the class keeps the name written in the
	 * file.
	 */
	protected Class findClass(String name) throws ClassNotFoundException {
		// The cache is keyed by the name as asked for, so a second request for the same file gets
		// the same class rather than defining its bytes again in this loader.
		Class theClass = (Class)fileClasses.get(name);

		if (theClass == null) {
			try {
				byte[] bytes = Files.readAllBytes(new File(name + ".class").toPath());
				// A null name lets the class take the name written in its bytes; a bad or clashing
				// class file (a LinkageError) is reported as ClassNotFoundException, like a
				// missing file.
				theClass = defineClass(null, bytes, 0, bytes.length);
			} catch (IOException | LinkageError e) {
				throw new ClassNotFoundException(name, e);
			}

			if (SmartGuideWindow.debug) System.out.println("XClassLoader: " + theClass.getName() + " read from " + name + ".class");
			fileClasses.put(name, theClass);
		}

		return theClass;
	}
}
