/*
 * Swing file filter ruled by a DefinitionRegistry's save mode: with it on, only directories pass,
 * and with it off, every file passes. Both acceptFile and accept apply this rule, and every text
 * getter returns null.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RegistryFileFilter extends FileFilter {

	DefinitionRegistry registry;

	DefinitionRegistry owner;

        RegistryFileFilter(DefinitionRegistry owner, DefinitionRegistry registry) {
		this.owner = owner;
		this.registry = registry;
	}

	public boolean acceptFile(File file) {
		// A plain file with save mode on is the only rejected case.
		if (this.registry.getSaveMode((byte) -74) && file.isDirectory())
			return true;
		else if (!this.registry.getSaveMode((byte) 45))
			return true;
		else
			return false;
	}

	public String getSuffix() {
		return null;
	}

	public String getPath() {
		return null;
	}

	public String getFileName() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	@Override
	public boolean accept(File file) {
		if (this.registry.getSaveMode((byte) -48) && file.isDirectory())
			return true;
		else if (!this.registry.getSaveMode((byte) 13))
			return true;
		else
			return false;
	}
}
