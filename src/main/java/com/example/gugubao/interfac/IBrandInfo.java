/*
 * Getter and setter pairs for a brand record of four text values, two int values and an id.
 */
package com.example.gugubao.interfac;

public interface IBrandInfo {
	public int getI();

	public void setI(int i);

	public String getE();

	public void setE(String e);

	public int getS();

	public void setS(int s);

	public String getN();

	public void setN(String n);

	public String getL();

	public void setL(String l);

	public int getId();

	public void setId(int id);

	public String getF();

	public void setF(String f);
}
