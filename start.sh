#!/usr/bin/env bash
# Starts the app as its users do: the local config server (stubs/config_server.py, serving
# stubs/app-config.json), then the launcher under Robolectric (LaunchApp), which prints what the
# user sees. PORT picks the server's port.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 stubs/config_server.py "$port" &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=LaunchApp -Dquavoria.config.url="http://127.0.0.1:$port/api/app-config.php"
