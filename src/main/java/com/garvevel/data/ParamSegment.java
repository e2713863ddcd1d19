/*
 * Mutable pair of ints, from and to; the copy constructor takes another segment's bounds.
 */
package com.garvevel.data;

public class ParamSegment {
    public int from;
    public int to;

    public ParamSegment(){
        from = 0;
        to = 0;
    }

    public ParamSegment(int from, int to){
        this.from = from;
        this.to = to;
    }

    public ParamSegment(ParamSegment p){
        this.from = p.from;
        this.to = p.to;
    }
}
