package cz.ixnenia.goodcall.utils;

public class Point {
	
	private final float xCoeficient = (float) 1.133;
	private final float absCoefficient = (float) 20.486;
	private float X, Y;
	
	public Point(float x,float y){
		X=x;
		Y=y;
	}
	
	/**
	 * @return boolean if the point is bellow line
	 * based on coeficienst
	 * */
	public boolean isBelowLine(){
		return (Y-xCoeficient*X+absCoefficient) > 0;
	}
	
	/**
	 * @return boolean if other points are close enough
	 * if their absolute difference is below second arg
	 * */
	public boolean isPointCloseEnough(Point p2, int numberOfSteps){
		return (Math.abs(p2.X - X) < numberOfSteps && Math.abs(p2.Y - Y) < numberOfSteps);
	}
	
	public float getX() {
		return X;
	}
	public void setX(float x) {
		X = x;
	}
	public float getY() {
		return Y;
	}
	public void setY(float y) {
		Y = y;
	}
}
