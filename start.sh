#!/usr/bin/env bash
# Starts the app: the app's server from stubs/ on PORT (8765) with a data folder (stubs/data), then
# HomeActivity under Robolectric, which prints what the home screen shows and writes target/home.png.
# Usage: bash start.sh [DATA_FOLDER]
set -euo pipefail
cd "$(dirname "$0")"
PORT="${PORT:-8765}"
DATA="${1:-stubs/data}"
mvn -B -q test-compile
java -cp target/classes appserver.AppServer "$PORT" "$DATA" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -B surefire:test -Dtest=AppStart -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT"
