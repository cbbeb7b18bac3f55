/*
 * Process-wide holder of movie filter choices, reached only through instance(), which lazily
 * creates one shared object whose public fields callers read and write directly; clear() drops the
 * shared reference so the next instance() call builds a fresh object with default field values.
 */
package com.example.livebox.bean;

public class FilterMovie {

    private static volatile FilterMovie filterMovie;

    public int id;
    public String type;
    public String area;
    public String year;
    public String state;
    public String order;

    private FilterMovie (){

    }

    public static FilterMovie instance(){
        if (filterMovie == null){
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an object; volatile on the field makes the finished object
            // visible to all threads.
            synchronized(FilterMovie.class){
                if (filterMovie == null){
                    filterMovie = new FilterMovie();
                }
            }
        }
        return filterMovie;
    }

    @Override
    public String toString() {
        return "FilterMovie{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", area='" + area + '\'' +
                ", year='" + year + '\'' +
                ", state='" + state + '\'' +
                ", order='" + order + '\'' +
                '}';
    }

    public void clear(){
        // References already held elsewhere keep pointing at the old object; only later instance()
        // calls see a new one.
        filterMovie = null;
    }
}
