#!/usr/bin/env bash
# Installs MariaDB (the stand-in for MySQL) if missing, starts it and applies schema.sql.
# It can run again: every step skips what is already done.
set -e
cd "$(dirname "$0")"
if ! command -v mysqld >/dev/null && ! command -v mariadbd >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mysqladmin ping --silent 2>/dev/null; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	(mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 60); do
		mysqladmin ping --silent 2>/dev/null && break
		sleep 1
	done
fi
mysql < schema.sql
