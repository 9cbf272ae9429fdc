/*
 * Holds one folder's path, name and image entries, with equality keyed on the path ignoring case.
 */
package com.example.stardream.data;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：每一个文件夹的信息
 */
public class ImageFolder implements Serializable
{
    public String path;
    public String name;
    public List<String> images;

    @Override
    public boolean equals(Object obj)
    {
        try {
            ImageFolder other = (ImageFolder) obj;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e){
            e.printStackTrace();
        }
        // Only reached when the cast fails, so any non-ImageFolder object is equal only to this
        // same instance.
        return super.equals(obj);
    }

    /**
     * Matches equals: folders whose paths differ only in case hash alike.
     */
    @Override
    public int hashCode()
    {
        return path.toLowerCase().hashCode();
    }
}
