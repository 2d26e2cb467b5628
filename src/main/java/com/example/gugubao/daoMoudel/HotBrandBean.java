package com.example.gugubao.daoMoudel;

import com.example.gugubao.interfac.IBrandInfo;

import org.litepal.crud.DataSupport;

/**
 * A hot brand ("toplist" of the brand JSON), kept in its own LitePal table.
 * Field names are the JSON keys and the table columns: i brand id, e English name, n Chinese
 * name, l letters searched with e and n, s sort order, f first letter.
 */
public class HotBrandBean extends DataSupport implements IBrandInfo {

    private int i;
    private String e;
    private int s;
    private String n;
    private String l;
    private int id;
    private String f;

    @Override
    public int getI() {
        return i;
    }

    @Override
    public void setI(int i) {
        this.i = i;
    }

    @Override
    public String getE() {
        return e;
    }

    @Override
    public void setE(String e) {
        this.e = e;
    }

    @Override
    public int getS() {
        return s;
    }

    @Override
    public void setS(int s) {
        this.s = s;
    }

    @Override
    public String getN() {
        return n;
    }

    @Override
    public void setN(String n) {
        this.n = n;
    }

    @Override
    public String getL() {
        return l;
    }

    @Override
    public void setL(String l) {
        this.l = l;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getF() {
        return f;
    }

    @Override
    public void setF(String f) {
        this.f = f;
    }
}
