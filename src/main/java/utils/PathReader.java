package utils;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PathReader
{
	public static ArrayList<Path> readFile(String inputFile)
	{
		ArrayList<Path> paths = new ArrayList<Path>();
		ArrayList<Double> arrayDouble = new ArrayList<Double>();

		// Open the file.
		try (FileInputStream fstream = new FileInputStream(inputFile))
		{
			// Convert our input stream to a BufferedReader
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;
			double p = 0.0;

			// Read file line by line; each line is one path
			while ((strLine = br.readLine()) != null)
			{
				// Split strLine into more Strings; when finding a ","
				String[] expStr = strLine.split(",");
				ArrayList<Point2D.Double> arrayPoints = new ArrayList<Point2D.Double>();

				// The list is shared across lines, so clearing keeps earlier values out of this
				// path.
				arrayDouble.clear();
				// Parse each String to a double
				for (String s : expStr)
				{

					// A blank or non-numeric field throws here, ending the read; lines already
					// parsed are still returned.
					p = Double.parseDouble(s);
					arrayDouble.add(p);

				}

				double pOld = 0;
				int count = 1;

				// Each pair of values becomes a point, the second value of the pair being x
				for (double dp : arrayDouble)
				{

					// With "1,2,3,4" this yields points (2,1) and (4,3); an odd trailing value is
					// dropped.
					if (count % 2 == 0 && count > 1)
					{
						arrayPoints.add(new Point2D.Double(dp,pOld));
					}

					pOld = dp;

					count++;
				}

				paths.add(new Path(arrayPoints));
			}

			return paths;
		}
		catch (Exception e) // Handle exception
		{
			System.out.println("Error: " + e.getMessage());
		}

		return paths;

	}
}
