-- Database of the listener service: every table keeps the time each row was stored.
CREATE DATABASE IF NOT EXISTS sddl_replay;
CREATE USER IF NOT EXISTS 'sddl_dbmaster'@'localhost' IDENTIFIED BY '<DB_PASSWORD>';
CREATE USER IF NOT EXISTS 'sddl_dbmaster'@'127.0.0.1' IDENTIFIED BY '<DB_PASSWORD>';
GRANT ALL PRIVILEGES ON sddl_replay.* TO 'sddl_dbmaster'@'localhost', 'sddl_dbmaster'@'127.0.0.1';
USE sddl_replay;

CREATE TABLE IF NOT EXISTS group_advertisement (
	id INT AUTO_INCREMENT PRIMARY KEY,
	stored_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
	node_id VARCHAR(36) NOT NULL,
	gateway_id VARCHAR(36) NOT NULL,
	group_type INT NOT NULL,
	group_id INT NOT NULL
);

CREATE TABLE IF NOT EXISTS vehicle_log (
	id INT AUTO_INCREMENT PRIMARY KEY,
	stored_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
	line TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS inspector_log (
	id INT AUTO_INCREMENT PRIMARY KEY,
	stored_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
	line TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS private_group_message (
	id INT AUTO_INCREMENT PRIMARY KEY,
	stored_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
	group_id INT NOT NULL,
	group_type INT NOT NULL,
	text TEXT NOT NULL
);
