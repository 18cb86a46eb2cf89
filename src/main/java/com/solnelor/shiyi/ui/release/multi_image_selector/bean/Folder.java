/*
 * Holds an image folder's name, path, cover image and image list; two folders count as equal when
 * their paths match ignoring case.
 */
package com.solnelor.shiyi.ui.release.multi_image_selector.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

import java.util.List;

public class Folder extends BaseBean {

    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
