package com.example.gugubao.interfac;

/**
 * Brand record as paired getters and setters; I, S and Id are ints, the rest strings.
 */
public interface IBrandInfo {
	public int getI();

	public void setI(int paramInt);

	public String getE();

	public void setE(String paramString);

	public int getS();

	public void setS(int paramInt);

	public String getN();

	public void setN(String paramString);

	public String getL();

	public void setL(String paramString);

	public int getId();

	public void setId(int paramInt);

	public String getF();

	public void setF(String paramString);
}
