package com.zenmerex.WaterCapacity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The game's database: every stage of the four modes from assets/StageData.txt with the player's
 * progress on it, and one row of settings. Stage values are read for Common.Cata and
 * Common.NowStage, and a stage that is not open answers 0.
 */
public class SQLite extends SQLiteOpenHelper {
	Context context;

	public SQLite(Context context) {
		// Raising this version runs onUpgrade, which does nothing.
		super(context, "WaterCapacity.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Stage (Cata INTEGER, Stage INTEGER, Bot1 INTEGER, Bot2 INTEGER, Bot3 INTEGER,"
				+ " Solve INTEGER, Solve2 INTEGER, RedBot INTEGER, MaxMin INTEGER, Open INTEGER, Cleared INTEGER DEFAULT 0,"
				+ " BestMove INTEGER DEFAULT 0, Score INTEGER DEFAULT 0, PRIMARY KEY (Cata, Stage))");
		db.execSQL("CREATE TABLE Setting (Version INTEGER, Sound INTEGER, Nick TEXT, Comment TEXT)");
		// Setting has one row: the setters update it without WHERE, and QueryString reads the
		// first row.
		db.execSQL("INSERT INTO Setting VALUES (100, 1, ' ', ' ')");
		// Each line: mode, stage, three capacities (0 for none), Solve, Solve2, RedBot, MaxMin.
		SQLiteStatement insert = db.compileStatement("INSERT INTO Stage (Cata, Stage, Bot1, Bot2, Bot3, Solve, Solve2,"
				+ " RedBot, MaxMin, Open) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("StageData.txt")))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Fields are split on single spaces. An empty line or a doubled space makes
				// parseInt throw, and a line with fewer than nine fields overruns the array.
				String[] v = line.split(" ");
				for (int i = 0; i < 9; i++)
					insert.bindLong(i + 1, Integer.parseInt(v[i]));
				// Stage 1 of every mode is open on a new install.
				insert.bindLong(10, v[1].equals("1") ? 1 : 0);
				// A mode and stage repeated in the file break the primary key, and that insert
				// fails.
				insert.executeInsert();
			}
		} catch (IOException e) {
			// onCreate runs inside SQLiteOpenHelper's transaction, so a missing asset leaves no
			// database and creation is tried again on the next open.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Arguments are bound as strings. INTEGER affinity still compares them as numbers. No row
	 * answers 0.
	 */
	int QueryInt(SQLiteDatabase db, String sql, Object... args) {
		String[] s = new String[args.length];
		for (int i = 0; i < args.length; i++)
			s[i] = String.valueOf(args[i]);
		Cursor c = db.rawQuery(sql, s);
		int result = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return result;
	}

	String QueryString(SQLiteDatabase db, String column) {
		// The column is joined into the SQL text; callers pass a fixed name.
		Cursor c = db.rawQuery("SELECT " + column + " FROM Setting", null);
		// Relies on the one Setting row that onCreate inserts.
		c.moveToFirst();
		String result = c.getString(0);
		c.close();
		return result;
	}

	public int GetVersion(SQLiteDatabase db) {
		return QueryInt(db, "SELECT Version FROM Setting");
	}

	/**
	 * n 1..5 is bottle n's capacity, 100 Solve, 101 Solve2, 102 the RedBot slot, 1001 MaxMin, 1002
	 * and 200 the best move count, 1005 the stars; 300 is the sound setting.
	 */
	public int GetBot(SQLiteDatabase db, int n) {
		// 300 reads Setting, not a stage row, so it does not depend on Cata or NowStage.
		if (n == 300)
			return QueryInt(db, "SELECT Sound FROM Setting");
		String column = null;
		if (n >= 1 && n <= 3)
			column = "Bot" + n;
		if (n == 100)
			column = "Solve";
		if (n == 101)
			column = "Solve2";
		if (n == 102)
			column = "RedBot";
		if (n == Common.GetMaxMin)
			column = "MaxMin";
		if (n == Common.GetMyBestMove || n == 200)
			column = "BestMove";
		if (n == Common.GetMyScore2)
			column = "Score";
		// Only Bot1 to Bot3 exist. Any n that matches no column answers 0.
		if (column == null)
			return 0;
		// Open = 1 hides a locked stage, so its values read 0.
		return QueryInt(db, "SELECT " + column + " FROM Stage WHERE Cata = ? AND Stage = ? AND Open = 1", Common.Cata,
				Common.NowStage);
	}

	/** 1003 stores the best move count and 1004 the stars of the current stage. */
	public void PutData(SQLiteDatabase db, int code, int value) {
		// Any code other than SetMyBestMove writes Score.
		String column = code == Common.SetMyBestMove ? "BestMove" : "Score";
		// No Open filter here, so a locked stage's row is written too.
		db.execSQL("UPDATE Stage SET " + column + " = ? WHERE Cata = ? AND Stage = ?",
				new Object[] { value, Common.Cata, Common.NowStage });
	}

	/** 1006 marks the current stage cleared. */
	public void PutData(SQLiteDatabase db, int code) {
		// code is not read; every call marks the current stage cleared.
		db.execSQL("UPDATE Stage SET Cleared = 1 WHERE Cata = ? AND Stage = ?", new Object[] { Common.Cata, Common.NowStage });
	}

	/** The furthest open stage of that mode; 0 means Common.Cata. */
	public int SearchStage(SQLiteDatabase db, int cata) {
		// Stage 1 of each mode starts open and Open is never cleared here, so a mode with rows
		// answers at least 1.
		return QueryInt(db, "SELECT MAX(Stage) FROM Stage WHERE Cata = ? AND Open = 1", cata == 0 ? Common.Cata : cata);
	}

	void OpenStage(SQLiteDatabase db, int cata, int stage) {
		// Opening an open stage changes nothing. A stage with no row matches nothing and is
		// ignored.
		db.execSQL("UPDATE Stage SET Open = 1 WHERE Cata = ? AND Stage = ?", new Object[] { cata, stage });
	}

	public void PutStageData(SQLiteDatabase db, int stage) {
		OpenStage(db, 1, stage);
	}

	public void PutStageData2(SQLiteDatabase db, int stage) {
		OpenStage(db, 2, stage);
	}

	public void PutStageData3(SQLiteDatabase db, int stage) {
		OpenStage(db, 3, stage);
	}

	public void PutStageData4(SQLiteDatabase db, int stage) {
		OpenStage(db, 4, stage);
	}

	public void PutSoundCheck(SQLiteDatabase db, int sound) {
		// Updates the single Setting row.
		db.execSQL("UPDATE Setting SET Sound = ?", new Object[] { sound });
	}

	public String GetNick(SQLiteDatabase db) {
		return QueryString(db, "Nick");
	}

	public void SetNick(SQLiteDatabase db, String nick) {
		db.execSQL("UPDATE Setting SET Nick = ?", new Object[] { nick });
	}

	public String GetComment(SQLiteDatabase db) {
		return QueryString(db, "Comment");
	}

	public void SetComment(SQLiteDatabase db, String comment) {
		db.execSQL("UPDATE Setting SET Comment = ?", new Object[] { comment });
	}

	/** The total of the stars over every mode's stages. */
	public int GetMyScore(SQLiteDatabase db) {
		// Counts every stored star, locked stages included. For example, 2 stars on mode 3 stage 2
		// and 3 on mode 1 stage 1 give 5.
		return QueryInt(db, "SELECT SUM(Score) FROM Stage");
	}
}
