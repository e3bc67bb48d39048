package kgd.card.player.bean;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Class implements a file chooser filter showing the image files
 * a background can be made of.
 */
public class KImageFilter extends FileFilter {

    /**
     * @param f File
     * @return boolean true for a folder or an image file
     */
    public boolean accept(File f) {
        String name = f.getName().toLowerCase();
        return f.isDirectory() || name.endsWith(".gif") || name.endsWith(".jpg")
            || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    /**
     * @return String
     */
    public String getDescription() {
        return "Images (*.gif, *.jpg, *.jpeg, *.png)";
    }
}
