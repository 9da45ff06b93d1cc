// Stand-in for the query map library: the SQL stored under a key in the queries.properties
// resource.
package br.com.tcm.mapquery;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class MapQuery {
	private final Properties queries = new Properties();

	public MapQuery() {
		try (InputStream in = MapQuery.class.getResourceAsStream("/queries.properties")) {
			queries.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String get(String key) {
		return queries.getProperty(key);
	}
}
