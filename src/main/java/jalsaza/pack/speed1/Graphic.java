/*
 * Holds one card sprite: its bitmap, card number, suit shape, picture name, a position and a
 * per-axis speed. Position and speed are inner objects owned by each card, and position can be
 * read or set either by top-left corner or by bitmap centre. Cards order by card number.
 */
package jalsaza.pack.speed1;

import android.graphics.Bitmap;

public class Graphic implements Comparable<Graphic>{

	private Bitmap _bitmap;
	public int cardFrom = -1;//0-left,1-right, 2- desrtop, -1 nowhere

	private Coordinates _coordinates = new Coordinates();

	private Speed _speed = new Speed();
	private String _picName;
	private String _shape;
	private int _cardNumber;

	public Graphic() {
	}

	public Graphic(Bitmap bitmap) {
		_bitmap = bitmap;
	}

	public Graphic(Bitmap bitmap, int Number ,String shape,String picName, int x, int y) {
		_bitmap = bitmap;
		_coordinates._x = x;
		_coordinates._y = y;
		_picName = picName;
		_shape= shape;
		_cardNumber = Number;
	}

	public void setBitmap(Bitmap bitmap) {
		_bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return _bitmap;
	}

	public Speed getSpeed() {
		return _speed;
	}

	public Coordinates getCoordinates() {
		return _coordinates;
	}

	public String getShape(){
		return _shape;
	}
	public void setShape(String shape){
		_shape = shape;
	}

	public String getPicName(){
		return _picName;
	}
	public void setPicName(String picname){
		_picName = picname;
	}

	public int getCardNumber(){
		return _cardNumber;
	}
	public void setCardNumber(int cardnumber){
		_cardNumber = cardnumber;
	}


	@Override
	public int compareTo(Graphic g) {
		// Ascending by number: comparing 3 with 7 gives -4, so 3 sorts first; equal numbers give
		// 0.
		return this._cardNumber - g.getCardNumber();
	}

	/**
	 * Inner, non-static class so the touched accessors can read the owning card's bitmap; those
	 * accessors throw if no bitmap is set.
	 */
	public class Coordinates {

		private int _x = 0;
		private int _y = 0;
		public int stopPointX = 0;
		public int stopPointY = 0;

		public int getX() {
			return _x;
		}

		public int getTouchedX() {
			return _x + _bitmap.getWidth() / 2;
		}

		public void setX(int value) {
			_x = value;
		}

		/**
		 * Treats value as the centre: with a 60-pixel-wide bitmap, setTouchedX(200) stores 170 and
		 * getTouchedX then returns 200.
		 */
		public void setTouchedX(int value) {
			_x = value - _bitmap.getWidth() / 2;
		}

		public int getY() {
			return _y;
		}

		public int getTouchedY() {
			return _y + _bitmap.getHeight() / 2;
		}

		public void setY(int value) {
			_y = value;
		}

		public void setTouchedY(int value) {
			_y = value - _bitmap.getHeight() / 2;
		}

		@Override
		public String toString() {
			return "Coordinates: (" + _x + "/" + _y + ")";
		}
	}

	/**
	 * Per-axis speed in whole units, both starting at 0.
	 */
	public class Speed {

		private int _x = 0;
		private int _y = 0;

		public int getX() {
			return _x;
		}

		public void setX(int speed) {
			_x = speed;
		}

		public int getY() {
			return _y;
		}

		public void setY(int speed) {
			_y = speed;
		}

		@Override
		public String toString() {
			return "Speed: x: " + _x + " | y: " + _y;
		}
	}
}
